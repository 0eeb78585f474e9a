package participants

import android.app.Dialog
import android.view.View
import app.payments.ui.InstallmentPlanChoiceView
import models.ClassGroupDetails
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import utils.ActivityLauncher
import utils.DateUtils
import utils.DisplayText

/**
 * `kind` 3: a dialog's cancel button closes it; 2: the plan choice's confirm button chooses the plan
 * and shows the result; else a meeting's calendar button (the meeting in the view's tag) adds it in
 * the calendar app.
 */
class ConfirmPlanClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 3) return (owner as Dialog).dismiss()
        if (kind == 2) return (owner as InstallmentPlanChoiceView).run {
            val chosen = onPlanChosen(plan!!.id)
            choiceConfirmationDialog?.dismiss()
            showChoiceInfoDialog(chosen)
        }
        val fragment = owner as GroupFragment
        val meeting = view.tag as ClassGroupDetails.Meeting
        val group = fragment.viewModel.group.value
        ActivityLauncher.addCalendarEvent(
            "${DisplayText.localize(group?.courseName)} - ${DisplayText.localize(group?.classType)}",
            "${DisplayText.localize(meeting.room?.buildingName)} - ${meeting.room?.roomNumber}",
            DateUtils.parse(meeting.startTime)!!.timeInMillis, DateUtils.parse(meeting.endTime)!!.timeInMillis,
            fragment.requireContext()
        )
    }
}
