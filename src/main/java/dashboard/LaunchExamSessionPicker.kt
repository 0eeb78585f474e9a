/*
 * Opens grade editing for an exam report once a session number is settled. The work runs in a
 * coroutine that starts when the dashboard fragment reaches STARTED. It uses the only session
 * directly or asks the user through FragmentNavigator.pickOption, then navigates to
 * EditGradesFragment with the report id and the session.
 */
package dashboard

import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import utils.FragmentNavigator
import utils.DisplayText
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.protocols.EditGradesFragment

class LaunchExamSessionPicker(private val fragment: DashboardFragment, private val report: ExamReport) : () -> Unit {

    override fun invoke() {
        // Runs the session choice and navigation in the fragment's lifecycle scope
        fragment.lifecycleScope.launchWhenStarted {
            // With exactly one session, its number is used without a prompt. A null or empty list
            // falls through to the picker, which then gets empty arrays.
            val session = if (report.sessionsList?.size == 1) {
                report.sessionsList?.first()?.number?.toString()
            } else {
                FragmentNavigator.pickOption(
                        fragment.parentFragmentManager,
                        fragment.requireContext().getString(R.string.fragment_grades_pick_session),
                        (report.sessionsList?.map { session ->
                            val description = DisplayText.localize(session.description)
                            // A blank localized description is replaced by a numbered label built
                            // from the session number.
                            if (description.isNotBlank()) {
                                description
                            } else {
                                fragment.requireContext().getString(
                                        R.string.fragment_grades_session_no,
                                        session.number
                                )
                            }
                        } ?: listOf<String>()).toTypedArray(),
                        (report.sessionsList?.map { it.number.toString() } ?: listOf<String>()).toTypedArray()
                )
            }
            // Navigation happens only when both the report id and the session are non-null.
            if (report.id != null && session != null) {
                FragmentNavigator.navigate(
                        EditGradesFragment().apply {
                            arguments = bundleOf(
                                    "EXAMREP_ID" to report.id,
                                    "SESSION_NO" to session
                            )
                        },
                        fragment.parentFragmentManager
                )
            }
        }
    }
}
