/*
 * Dispatches clicks by action code, casting target and extra to the types each action needs.
 * Action 0 opens the open-source licenses screen and closes a dialog. Action 1 opens a group
 * screen for a course activity. Action 2 hands a cart item to its sign-off callback, and any other
 * code forwards a search result to its adapter.
 */
package app.handlers

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import model.CourseActivity
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import app.meetingsignups.MeetingCartItemView
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.course.CourseFragment
import search.SearchResultItem
import app.listeners.SearchResultsAdapter
import utils.FragmentNavigator

class LicenseClickListener(
        val action: Int,
        val target: Any,
        val extra: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                with(target as MainActivity) {
                    startActivity(Intent(this, OssLicensesMenuActivity::class.java))
                    (extra as Dialog).dismiss()
                }
            }
            1 -> {
                with(target as CourseActivity) {
                    // Both courseUnitId and number must be non-null, or nothing happens; they
                    // reach GroupFragment as the COURSE_UNIT_ID and GROUP_NUMBER arguments.
                    if (courseUnitId == null) return
                    number?.let {
                        val groupFragment = GroupFragment()
                        groupFragment.arguments = (Bundle().apply {
                            putSerializable("COURSE_UNIT_ID", courseUnitId)
                            putSerializable("GROUP_NUMBER", it)
                        })
                        // Navigation uses the CourseFragment's parent fragment manager, not the
                        // fragment's own child manager.
                        FragmentNavigator.navigate(groupFragment, (extra as CourseFragment).parentFragmentManager)
                    }
                }
            }
            2 -> {
                // The click does nothing when the item view has no sign-off handler set.
                val signOffItemClickHandler = (target as MeetingCartItemView).signOffItemClickHandler
                        ?: return
                signOffItemClickHandler((extra as GenericListItemContent))
            }
            else -> {
                ((target as SearchResultsAdapter)
                        .onItemSelected(extra as SearchResultItem<*>))
            }
        }
    }
}
