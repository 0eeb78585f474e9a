/*
 * One click listener is shared by several screens. actionType picks the branch, and target is cast
 * to the type that branch expects, so a mismatched pair compiles but throws ClassCastException on
 * the click.
 */
package app.velrovik

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import attendance.ui.AttendanceEditView
import app.payments.ui.InstallmentPlanCardView
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment
import pl.edu.velvaro.mobilny.surveys.views.SurveyStepperLayout
import utils.FragmentNavigator

class DocumentActionClickListener(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    /*
     * Action type:
     * 0 - open the receive document screen
     * 1 - pass an attendance edit result to the listener
     * 2 - toggle installment plan details
     * other - notify the survey stepper listener
     */
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                (target as AdministrativeDocumentItemView).apply {
                    val fragment = ReceiveAdministrativeDocumentFragment()
                    // The receive screen gets the card's documentId under the "DOCUMENT_ID" key.
                    fragment.arguments = bundleOf("DOCUMENT_ID" to documentId)
                    FragmentNavigator.navigate(
                        fragment,
                        (context as FragmentActivity).supportFragmentManager
                    )
                }
            }

            1 -> {
                // Only the Function1 type is checked at runtime, so a callback with a different
                // parameter type fails only when it is invoked with EditResult(null, true).
                @Suppress("UNCHECKED_CAST")
                (target as (AttendanceEditView.EditResult) -> Unit)(AttendanceEditView.EditResult(null, true))
            }

            2 -> {
                (target as InstallmentPlanCardView).apply {
                    toggleDetails()
                }
            }

            else -> {
                (target as SurveyStepperLayout).apply {
                    // Any actionType other than 0 to 2 lands here, for example 3 or -1. A null
                    // surveyStepperListener turns the click into a no-op.
                    surveyStepperListener?.onSurveyStepperClick(surveyId)
                }
            }
        }
    }
}
