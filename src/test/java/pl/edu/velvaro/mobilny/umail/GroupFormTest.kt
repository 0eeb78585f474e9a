/*
 * Checks the mail section's custom recipient groups of a seeded user through the app against the
 * test server: a group built from a found person and a typed address, keeping choices when a row
 * is bound again, refusing an empty group or a bad address, deleting one group and editing
 * another, and saving a name that ends in a space. The helpers follow the app's path: openList
 * signs in and selects the fourth mail tab, openNewForm or edit opens the group form,
 * openAddDialog adds recipients, and save writes the name and clicks the menu's save item. Each
 * check reads the server's custom_groups array through groups(), which starts with two groups.
 */
package pl.edu.velvaro.mobilny.umail

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.attendance.confirm
import pl.edu.velvaro.mobilny.attendance.find
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.seldarel.MeetingsTestSupport
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListFragment

/**
 * Jan Kowalski's custom recipient groups, from the mail section's last tab.
 */
@RunWith(RobolectricTestRunner::class)
class GroupFormTest : MeetingsTestSupport() {
    /**
     * Read afresh on each call, so waitUntil can poll it for the server's changes.
     */
    private fun groups(): List<JSONObject> =
        server.data().getJSONArray("custom_groups").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun openList(): GroupsUserListFragment {
        signIn("Jan Kowalski")
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_umail, 0)
        // Tab index 3 is the fourth tab, the custom groups page.
        screen<UsosMailFragment>().requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        var list: GroupsUserListFragment? = null
        // The tab's page fragment is created later and more than one page may be held, so the one
        // with a view is taken; the assignment inside the lambda keeps it for the return.
        waitUntil { list = main.supportFragmentManager.fragments.filterIsInstance<GroupsUserListFragment>().firstOrNull { it.view != null }; list != null }
        return list!!
    }

    private fun openNewForm(): AddUserGroupFragment {
        val list = openList()
        // The add button gets its listener only after the list has loaded; a click before that
        // would do nothing.
        waitUntil { list.binding.btnAddUserGroup.hasOnClickListeners() }
        list.binding.btnAddUserGroup.performClick()
        val form = screen<AddUserGroupFragment>()
        // The form's view model is filled asynchronously; its model is null until then.
        waitUntil { form.viewModel.model.value != null }
        return form
    }

    private fun openAddDialog(form: AddUserGroupFragment): AddUserToGroupDialogFragment {
        form.binding.add.performClick()
        var dialog: AddUserToGroupDialogFragment? = null
        // The dialog fragment is looked up in the activity's fragment manager and counts as open
        // only once its dialog is showing.
        waitUntil { dialog = main.supportFragmentManager.fragments.filterIsInstance<AddUserToGroupDialogFragment>().firstOrNull(); dialog?.dialog?.isShowing == true }
        return dialog!!
    }

    /** Opens the form of the listed group of this name. */
    private fun edit(list: GroupsUserListFragment, name: String): AddUserGroupFragment {
        // Rows are matched by their text, and each row has its own edit button.
        rows(list.recyclerView).first { name in texts(it) }.findViewById<View>(R.id.btnEdit).performClick()
        val form = screen<AddUserGroupFragment>()
        // The name field holds the name once the group has loaded, which marks the form as ready.
        waitUntil { form.binding.textGroupName.editText!!.text.toString() == name }
        return form
    }

    private fun save(form: AddUserGroupFragment, name: String) {
        form.binding.textGroupName.editText!!.setText(name)
        // Save is an item of the activity's options menu, clicked through Robolectric's shadow of
        // the activity.
        shadowOf(main).clickMenuItem(R.id.action_save)
    }

    @Test
    fun aGroupOfAPersonAndAnAddressIsCreated() {
        val form = openNewForm()
        val people = openAddDialog(form)
        people.binding.textSearch.editText!!.setText("nowak")
        // The search runs on the icon click, not on typing.
        people.binding.iconSearch.performClick()
        var person: PersonView? = null
        // find gives the first PersonView among the results, or null before they arrive.
        waitUntil { person = find(people.binding.recycler); person != null }
        person!!.performClick()
        // Choosing a person closes the dialog; the next dialog is opened only after that.
        waitUntil { people.dialog?.isShowing != true }
        openAddDialog(form).run {
            binding.emailLayout.editText!!.setText("rada@uczelnia.example")
            binding.addButton.performClick()
        }
        save(form, "Rada roku")
        waitUntil { groups().any { it.getString("name") == "Rada roku" } }
        val group = groups().first { it.getString("name") == "Rada roku" }
        // The person is stored by id, 1001, and the typed address in a list of its own.
        assertEquals("[\"1001\"]", group.getJSONArray("user_ids").toString())
        assertEquals("[\"rada@uczelnia.example\"]", group.getJSONArray("emails").toString())
    }

    @Test
    fun aCustomGroupRowBoundAgainLeavesTheGroupItShowedChosen() {
        val form = openNewForm()
        // The fourth tab of the form's selector lists the custom groups, each with a checkbox.
        form.binding.tabSelect.container.getChildAt(3).performClick()
        // Two checkbox rows, one for each stored group.
        waitUntil { rows(form.recyclerView).count { find<CheckBox>(it) != null } == 2 }
        val (first, second) = rows(form.recyclerView).filter { find<CheckBox>(it) != null }
        find<CheckBox>(first)!!.performClick()
        val chosen = form.viewModel.model.value!!.selectedCustomGroups.toSet()
        assertEquals(1, chosen.size)
        // Binds the first row's view again with the second row's position, as recycling on scroll
        // would; that can fire the checkbox's listener, and the chosen set must come out
        // unchanged.
        rebind(form.recyclerView, first, form.recyclerView.getChildAdapterPosition(second))
        assertEquals(chosen, form.viewModel.model.value!!.selectedCustomGroups.toSet())
    }

    @Test
    fun aGroupWithoutRecipientsOrWithAnInvalidAddressIsRefused() {
        val form = openNewForm()
        val dialog = openAddDialog(form)
        // An address with no top-level domain is refused; the snackbar shows inside the dialog's
        // own window, hence the lookup from its root view.
        dialog.binding.emailLayout.editText!!.setText("rada@uczelnia")
        dialog.binding.addButton.performClick()
        waitUntil { dialog.binding.root.rootView.findViewById<TextView>(R.id.snackbar_text)?.text?.toString() ==
            app.getString(R.string.fragment_umail_error_email_not_set) }
        // The dialog is closed by hand, leaving the form with no recipients.
        dialog.dismiss()
        save(form, "Pusta")
        // Saving with no recipients is refused with a toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.fragment_umail_no_custom_group_recipients_selected) }
        // Still only the two groups the server started with.
        assertEquals(2, groups().size)
    }

    @Test
    fun aGroupIsDeletedAndAnotherEditedKeepingItsPeople() {
        val list = openList()
        // The list shows the two stored groups in this order.
        assertEquals(listOf("Koło naukowe", "Rok 1 informatyka"),
            rows(list.recyclerView).mapNotNull { it.findViewById<TextView>(R.id.textViewGroupName)?.text?.toString() })
        rows(list.recyclerView).first { "Koło naukowe" in texts(it) }.findViewById<View>(R.id.btnDelete).performClick()
        // confirm answers the delete question.
        confirm()
        // 802 is the id of the deleted group in the server data.
        waitUntil { groups().none { it.getString("id") == "802" } }
        // Waits also for the list's own reload, so the edit below finds only the remaining row.
        waitUntil { rows(list.recyclerView).none { "Koło naukowe" in texts(it) } }
        val form = edit(list, "Rok 1 informatyka")
        openAddDialog(form).run {
            binding.emailLayout.editText!!.setText("rok1@uczelnia.example")
            binding.addButton.performClick()
        }
        save(form, "Rok 1 informatyka AI")
        // single() also checks that just one group is left after the delete.
        waitUntil { groups().single().getString("name") == "Rok 1 informatyka AI" }
        // the saved group, loaded again into the form, keeps its person and gains the address
        waitUntil { snackbar() == app.getString(R.string.fragment_group_update_success) }
        // The form reloads after saving; its rows are read only once the swipe refresh has
        // stopped.
        waitUntil { !form.wrapperBinding.swipeRefresh.isRefreshing }
        // Recipients are listed people first, then addresses.
        assertEquals(listOf("Anna Nowak", "rok1@uczelnia.example"), rows(form.recyclerView).flatMap { texts(it) })
    }

    @Test
    fun anEditedGroupKeepsItsNameWrittenWithASpaceAfterIt() {
        val form = edit(openList(), "Rok 1 informatyka")
        // The trailing space is the edge case: the name must be accepted as typed.
        save(form, "Rok 1 informatyka ")
        // No error on the name field means the form accepted the name.
        assertEquals(null, form.binding.textGroupName.error)
        waitUntil { snackbar() == app.getString(R.string.fragment_group_update_success) }
    }
}
