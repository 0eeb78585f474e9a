/*
 * Runs a form for creating or editing a custom recipient group, split into four tabs: users and
 * emails, course groups, exam groups and other custom groups. The view model's form state is
 * shared by every step. buildItems turns the selected tab into list rows, bindModel syncs the name
 * field, the selector and the users-only controls, and the adapter callbacks write checkbox
 * changes straight into the selected sets. updateSelectorLabels recounts the selections into the
 * tab labels after each change. Saving checks the trimmed name and needs at least one recipient
 * before the create or update step runs, and a back press with unsaved changes asks for
 * confirmation first.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputLayout
import databinding.FragmentGroupAddUserGroupFragmentBinding
import app.listeners.CoursePrimaryGroupItem as CourseGroupItem
import app.listeners.CustomGroupItem
import app.listeners.SelectedEmailItem as EmailItem
import app.listeners.ExamGroupsItem as ExamGroupItem
import app.listeners.GroupNameWatcher
import app.listeners.TabSelectionLambda as TabSelectListener
import app.listeners.TermPairComparator
import app.listeners.RecipientGroupsAdapter as UserGroupAdapter
import app.listeners.UserGroupTab
import app.listeners.UpdateGroupCoroutine
import app.listeners.createGroupCoroutine
import app.listeners.SelectedUserItem as UserItem
import app.listeners.UserLabelExtractor as UserPrimarySortKey
import app.listeners.UserKeyExtractor as UserSecondarySortKey
import groupstate.UserGroupFormState
import java.net.URLDecoder
import app.handlers.RoutedClickListener
import pl.edu.velvaro.mobilny.base.adapters.GroupHeader as HeaderItem
import pl.edu.velvaro.mobilny.base.adapters.GroupHeader as MessageItem
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.components.SelectorView
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import utils.BackPressHandler
import utils.DisplayText
import utils.FragmentNavigator

class AddUserGroupFragment : UsosListFragment<AddUserGroupViewModel, UserGroupFormState>(
        AddUserGroupViewModel::class
), BackPressHandler {

    override val navigationItemId = R.id.nav_none

    lateinit var binding: FragmentGroupAddUserGroupFragmentBinding
    /**
     * The recycler comes from the binding, so it can only be read after createMainView has
     * assigned binding.
     */
    override val recyclerView get() = binding.recycler

    /**
     * A missing USER_GROUP_ID argument means a new group; any non-null value selects the edit
     * title.
     */
    override val titleRes: Int get() {
        return if (arguments?.getString("USER_GROUP_ID") == null)
            R.string.fragment_groups_new_title
        else
            R.string.fragment_groups_edit_title
    }

    override val isRefreshEnabled = false

    override val isSearchEnabled = false

    /**
     * buildItems never returns an empty list because it falls back to a MessageItem, so no
     * empty-state text or icon is given.
     */
    override val emptyMessageRes = 0

    override val emptyListIconRes = 0

    /**
     * This runs after the base class has prepared the menu, so search ends up hidden and save
     * shown whatever the base class decided.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_search)?.isVisible = false
        menu.findItem(R.id.action_save)?.isVisible = true
    }

    /** A saved edit is loaded again, so it becomes the state that leaving compares against. */
    fun onGroupUpdated() = reload()

    override fun onDestroy() {
        super.onDestroy()
        // Clears the view model's form state once this fragment is gone; updateSelectorLabels and
        // onOptionsItemSelected expect a non-null state, so they must not run after this.
        viewModel.model.value = null
    }

    /**
     * Returns true to consume the back press when any selection or the name differs from its
     * initial value, with a null name counted as equal to an empty one. When nothing changed, or
     * no model is loaded, false lets the default back handling run.
     */
    override fun handleBackPress(): Boolean {
        val model = viewModel.model.value
        return if (model != null && (model.initialCourseGroups != model.selectedCourseGroups
                        || model.initialExamGroups != model.selectedExamGroups
                        || model.initialCustomGroups != model.selectedCustomGroups
                        || model.initialUsers != model.selectedUsers
                        || model.initialEmails != model.selectedEmails
                        || (model.initialGroupName ?: "") != (model.groupName ?: ""))) {
            // The back press is already consumed when the dialog shows, so the fragment pops
            // itself only if the user confirms; declining leaves the form open.
            lifecycleScope.launchWhenStarted {
                val result = FragmentNavigator.askConfirmation(parentFragmentManager,
                        requireContext().getString(R.string.fragment_umail_confirm_group_edit_leave)
                )
                if (result) {
                    FragmentNavigator.popBackStack(this@AddUserGroupFragment)
                }
            }
            true
        } else {
            false
        }
    }

    override fun createMainView(
            inflater: LayoutInflater,
            container: SwipeRefreshLayout?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
                R.layout.fragment_group_add_user_group_fragment,
                container,
                false
        )
        // Each required child is found by id, and a missing one fails at once with its resource
        // name before the binding is built from the five views.
        val add: ImageButton = ViewBindings.findChildViewById(
                view,
                R.id.add
        ) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.add)
        )
        val recycler: RecyclerView = ViewBindings.findChildViewById(
                view,
                R.id.recycler
        ) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recycler)
        )
        val selectedUsers: TextView = ViewBindings.findChildViewById(
                view,
                R.id.selectedUsers
        ) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.selectedUsers)
        )
        val tabSelect: SelectorView = ViewBindings.findChildViewById(
                view,
                R.id.tabSelect
        ) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tabSelect)
        )
        val textGroupName: TextInputLayout = ViewBindings.findChildViewById(
                view,
                R.id.textGroupName
        ) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.textGroupName)
        )
        binding = FragmentGroupAddUserGroupFragmentBinding(
                view as ConstraintLayout,
                add,
                recycler,
                selectedUsers,
                tabSelect,
                textGroupName
        )

        // Each selector option pairs a tab's label resource with a TabSelectListener built for
        // that tab entry.
        binding.tabSelect.setOptions(
                tabs.entries.map { it.key to TabSelectListener(this, it) }
        )

        binding.recycler.layoutManager = LinearLayoutManager(
                requireContext()
        )

        binding.add.setOnClickListener(
                RoutedClickListener(this, 1)
        )

        binding.textGroupName.editText?.addTextChangedListener(
                GroupNameWatcher(
                        this
                )
        )

        return binding.root
    }

    override fun bindModel(model: UserGroupFormState) {
        // The name is filled from the edited group only while the field is empty, so text the user
        // has typed survives later rebinds of the model.
        if (binding.textGroupName.editText?.text.isNullOrEmpty()) {
            binding.textGroupName.editText?.setText(model.editedGroup?.name)
        }
        binding.tabSelect.select(tabs.values.indexOf(model.selectedTab))
        // The selected-users count and the add button belong only to the users tab and are hidden
        // on the other three.
        binding.selectedUsers.visibility =
                if (model.selectedTab == UserGroupTab.USERS) View.VISIBLE else View.GONE
        binding.add.visibility =
                if (model.selectedTab == UserGroupTab.USERS) View.VISIBLE else View.GONE
        updateSelectorLabels()
    }

    /**
     * The selected ids are copied with toSet, so the adapter gets a snapshot of the checked groups
     * at build time. The checkbox callbacks below change the model's collections in place without
     * posting to the LiveData, so no list rebuild follows and only the tab counts are redrawn.
     */
    override fun createAdapter(items: List<Any>): RecyclerView.Adapter<*> {
        val formState = viewModel.model.value
        return UserGroupAdapter(
                items,
                (formState?.selectedCourseGroups ?: emptySet<String>()).toSet(),
                (formState?.selectedExamGroups ?: emptySet<String>()).toSet(),
                (formState?.selectedCustomGroups ?: emptySet<String>()).toSet(),
                { userId: String ->
                    val fragment = UserDisplayFragment().apply {
                        arguments = bundleOf(
                                "USER_ID" to userId
                        )
                    }
                    // Tapping a user opens that user's display screen, with the id passed as
                    // USER_ID.
                    FragmentNavigator.navigate(fragment, parentFragmentManager)
                },
                DeleteUserFunction(
                        viewModel
                ),
                DeleteEmailFunction(
                        viewModel
                ),
                {
                        // Checking adds the course group id to the model's selection and
                        // unchecking removes it; the exam and custom callbacks below do the same
                        // for their own collections.
                        groupId: String, checked: Boolean ->
                        val state = viewModel.model.value
                        if (checked) {
                            state?.selectedCourseGroups?.add(groupId)
                        } else {
                            state?.selectedCourseGroups?.remove(groupId)
                        }
                        updateSelectorLabels()
                },

                {
                        groupId: String, checked: Boolean ->
                        val state = viewModel.model.value
                        if (checked) {
                            state?.selectedExamGroups?.add(groupId)
                        } else {
                            state?.selectedExamGroups?.remove(groupId)
                        }
                        updateSelectorLabels()
                },
                {
                        groupId: String, checked: Boolean ->
                    val state = viewModel.model.value
                    if (checked) {
                        state?.selectedCustomGroups?.add(groupId)
                    } else {
                        state?.selectedCustomGroups?.remove(groupId)
                    }
                    updateSelectorLabels()
                }
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            val formState = viewModel.model.value!!
            // Surrounding spaces are dropped before both the checks and the save, so an input of
            // only spaces counts as empty.
            val groupName = (binding.textGroupName.editText?.text?.toString() ?: "").trim()
            val editedGroup = formState.editedGroup
            // Rules: an empty name is rejected. A new group cannot reuse an existing name. An
            // edited group may keep its own name, compared against the trimmed name.
            binding.textGroupName.error = when {
                groupName.isEmpty() -> getString(
                        R.string.fragment_group_adding_group_name_missing
                )
                editedGroup == null && formState.customGroups
                        .map { it.name }
                        .contains(groupName) -> getString(
                        R.string.fragment_group_adding_group_name_already_reserved
                )
                // Example: editing group "Staff" and saving " Staff " trims to "Staff", which
                // matches the group's own name and passes. Saving "Admins" fails if another custom
                // group already uses that name.
                editedGroup != null && formState.customGroups
                        .map { it.name }
                        .contains(groupName) && groupName != editedGroup.name -> getString(
                        R.string.fragment_group_adding_group_name_already_reserved
                )
                else -> null
            }
            // Returning false keeps the error on the field and leaves the form open.
            if (binding.textGroupName.error != null) {
                return false
            }
            binding.textGroupName.editText?.clearFocus()

            // Saving needs at least one recipient of any kind
            if (listOf(formState.selectedUsers.values, formState.selectedCourseGroups, formState.selectedExamGroups, formState.selectedCustomGroups, formState.selectedEmails).all(
                            Collection<*>::isEmpty
                    )
            ) {
                Toast.makeText(
                        requireContext(),
                        getString(R.string.fragment_umail_no_custom_group_recipients_selected),
                        Toast.LENGTH_SHORT
                ).show()
                return false
            }

            // With no edited group a new group is created from the current state; otherwise the
            // existing group's id is kept for the update. In both cases the keyboard is hidden and
            // the fragment is handed to the save step.
            if (editedGroup == null) {
                FragmentNavigator.hideKeyboard(binding.root)

                // launchWhenResumed holds the creation until the fragment is resumed, while the
                // update below waits only for the started state.
                lifecycleScope.launchWhenResumed {
                    viewModel.createGroup(formState, groupName, this@AddUserGroupFragment)
                }

            } else {
                val id = editedGroup.id
                FragmentNavigator.hideKeyboard(binding.root)

                lifecycleScope.launchWhenStarted {
                    viewModel.updateGroup(formState, id, groupName, this@AddUserGroupFragment)
                }
            }
            // true reports the save action as handled even though the save itself finishes later
            // inside the coroutine.
            return true
        }
        return false
    }

    /**
     * Writes "label (count)" onto each selector child in tab order. The users tab counts users and
     * emails together, so 2 users and 1 email give "(3)".
     */
    fun updateSelectorLabels() {
        val formState = viewModel.model.value!!

        val itemsSize = mapOf(
                UserGroupTab.USERS to (formState.selectedUsers.size + formState.selectedEmails.size),
                UserGroupTab.COURSE_GROUPS to formState.selectedCourseGroups.size,
                UserGroupTab.EXAM_GROUPS to formState.selectedExamGroups.size,
                UserGroupTab.CUSTOM_GROUPS to formState.selectedCustomGroups.size
        )

        val labels = tabs.entries.map { tab ->
            "${requireContext().getString(tab.key)} (${itemsSize[tab.value]})"
        }
        val container = binding.tabSelect.container
        // require throws IllegalArgumentException when the selector's child count differs from the
        // number of tabs, because labels are matched to children by position.
        require(container.childCount == labels.size)
        // Children that are not TextViews are skipped and keep their old text.
        container.children.zip(labels.asSequence()).forEach { (view, label) ->
            (view as? TextView)?.text = label
        }
    }

    override fun buildItems(model: UserGroupFormState): List<Any> {
        // Each branch falls back to a single message row, so the list is never empty.
        return when (model.selectedTab) {
            UserGroupTab.USERS -> {
                // Users are ordered by the first key extractor, with the second one breaking ties.
                // They come before the emails, which are sorted in natural string order.
                val usosUsers = model.selectedUsers.values.sortedWith(
                        compareBy(
                                UserPrimarySortKey,
                                UserSecondarySortKey
                        )
                ).map {
                    UserItem(it)
                }
                val emails = model.selectedEmails.sorted().map {
                    EmailItem(it)
                }
                val items: List<Any> = usosUsers + emails

                items.ifEmpty {
                    listOf(
                            MessageItem(
                                    getString(
                                            R.string.fragment_umail_no_users_selected
                                    )
                            )
                    )
                }
            }
            UserGroupTab.COURSE_GROUPS -> {
                // The key of a term node holds the URL-encoded id of its term
                val groupsByTerm = model.courseGroups.items.associateBy { group ->
                    Regex("\\.Umail\\(\\)Terms\\((.+)\\)").find(group.key)
                            ?.groups?.get(1)?.value
                            ?.let { URLDecoder.decode(it, "utf-8") }
                            ?.let { model.terms[it] }
                }
                val items = mutableListOf<Any>()
                // Terms are ordered by TermPairComparator. All children of a term share one header
                // built from the localized term name, which is null-safe for a missing term.
                groupsByTerm.toList().sortedWith(TermPairComparator()).forEach { (term, group) ->
                    val termHeader = HeaderItem(DisplayText.localize(term?.name))
                    items.addAll(group.children.map {
                        CourseGroupItem(
                                it,
                                termHeader
                        )
                    })
                }
                items.ifEmpty {
                    listOf(
                            MessageItem(
                                    getString(
                                            R.string.fragment_umail_no_groups
                                    )
                            )
                    )
                }
            }
            UserGroupTab.EXAM_GROUPS -> {
                val items = mutableListOf<Any>()
                // Exam terms keep the order in which the model holds them, and each term's header
                // labels all of its children.
                model.examGroups.items.forEach { term ->
                    val termName = DisplayText.localize(term.name)
                    val termHeader = HeaderItem(termName)
                    items.addAll(term.children.map {
                        ExamGroupItem(
                                it,
                                termHeader
                        )
                    })
                }
                items.ifEmpty {
                    listOf(
                            MessageItem(
                                    getString(
                                            R.string.fragment_umail_no_groups
                                    )
                            )
                    )
                }
            }
            UserGroupTab.CUSTOM_GROUPS -> {
                val items = mutableListOf<Any>()
                model.customGroups.forEach { group ->
                    if (group.id != model.editedGroup?.id) {
                        items.add(
                                CustomGroupItem(
                                        group
                                )
                        )
                    }
                }
                items.ifEmpty {
                    listOf(
                            MessageItem(
                                    getString(
                                            R.string.fragment_umail_no_groups
                            ))
                    )
                }
            }
        }
    }

    companion object {
        /**
         * mapOf keeps insertion order, so this order is both the selector's option order and the
         * index that bindModel selects.
         */
        val tabs = mapOf(
                R.string.fragment_search_people to UserGroupTab.USERS,
                R.string.fragment_umail_course_groups to UserGroupTab.COURSE_GROUPS,
                R.string.fragment_groups_exam_groups to UserGroupTab.EXAM_GROUPS,
                R.string.fragment_umail_custom_groups to UserGroupTab.CUSTOM_GROUPS
        )
    }
}

// The form's saving steps; they stay beside the form until the view model's file can see the form.
suspend fun AddUserGroupViewModel.createGroup(state: UserGroupFormState, name: String, fragment: AddUserGroupFragment) =
    createGroupCoroutine(state, name, fragment)

/**
 * Builds an UpdateGroupCoroutine bound to the view model's scope and invokes it at once, while
 * createGroup forwards straight to createGroupCoroutine.
 */
suspend fun AddUserGroupViewModel.updateGroup(state: UserGroupFormState, id: String, name: String, fragment: AddUserGroupFragment) =
    UpdateGroupCoroutine(viewModelScope, state, id, name, fragment)()
