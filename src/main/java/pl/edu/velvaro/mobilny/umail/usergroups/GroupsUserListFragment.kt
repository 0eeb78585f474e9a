/*
 * Lists the user's custom groups by name and lets each be edited or deleted. buildItems turns each
 * group into an entry carrying the group under "USER_GROUP". The adapter's edit callback opens
 * AddUserGroupFragment with the id under "USER_GROUP_ID", and its delete callback runs
 * deleteUserGroup, which confirms, removes and reloads. binding is set only in createMainView, and
 * both the recyclerView getter and deleteUserGroup read it.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import adapters.UserGroupsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.core.os.bundleOf
import databinding.FragmentGroupsUserListBinding
import groups.UserGroupListModel
import app.handlers.CourseClickListener
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import app.ui.TimestampedModel
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment

class GroupsUserListFragment: UsosListFragment<GroupsUserListViewModel, UserGroupListModel>(GroupsUserListViewModel::class) {
    lateinit var binding: FragmentGroupsUserListBinding
    override val titleRes = R.string.fragment_umail_title
    override val emptyMessageRes: Int = R.string.fragment_groups_user_list_no_groups
    override fun getHeaderRes() = R.string.fragment_groups_user_find_groups_hint

    override val navigationItemId = 0


    /**
     * Valid only after createMainView has set binding. Earlier access throws
     * UninitializedPropertyAccessException.
     */
    override val recyclerView
        get() = binding.recyclerView

    override fun bindModel(model: UserGroupListModel) {
        // setOnClickListener replaces any earlier listener, so binding again does not stack
        // clicks.
        binding.btnAddUserGroup.setOnClickListener(CourseClickListener(this, 6))
    }

    override fun buildItems(model: UserGroupListModel): List<GenericListItemContent> {
        // sortedBy is stable, so groups with equal names keep their incoming order.
        return model.groups.sortedBy { it.name }.map {
            GenericListItemContent(
                title = it.name,
                subtitle = it.name,
                bundle = bundleOf("USER_GROUP" to it)
            )
        }
    }

    override fun createAdapter(itemContents: List<Any>): RecyclerView.Adapter<*> {
        return UserGroupsAdapter(itemContents, onEditGroup = {
                val fragment = AddUserGroupFragment()
                fragment.arguments = bundleOf("USER_GROUP_ID" to it)
                FragmentNavigator.navigate(fragment, parentFragmentManager)
            },
            onDeleteGroup = { id -> lifecycleScope.launchWhenStarted { deleteUserGroup(this@GroupsUserListFragment, id) } })
    }

    fun obtainFragmentManager() = parentFragmentManager

    override fun createMainView(
        inflater: LayoutInflater,
        container: SwipeRefreshLayout?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGroupsUserListBinding.inflate(inflater, container, true)

        // This must follow the inflate above, because the recyclerView getter reads binding.
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)

        return binding.root
    }
}
