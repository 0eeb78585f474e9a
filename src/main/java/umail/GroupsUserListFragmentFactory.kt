/*
 * Supplies a fresh GroupsUserListFragment each time it is invoked.
 */
package umail

import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListFragment

object GroupsUserListFragmentFactory : () -> GroupsUserListFragment {
    override fun invoke() = GroupsUserListFragment()
}
