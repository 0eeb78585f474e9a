/*
 * Supplies a fresh UsosMailHistoryFragment each time it is invoked.
 */
package umail

import pl.edu.velvaro.mobilny.umail.UsosMailHistoryFragment

object UsosMailHistoryFragmentFactory : () -> UsosMailHistoryFragment {
    override fun invoke() = UsosMailHistoryFragment()
}
