package participants

import android.view.View
import app.payments.ui.InstallmentPlanChoiceView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import models.ClassGroupDetails
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.usosapi.getBuilding
import utils.ActivityLauncher
import utils.DisplayText

/** `kind` 2: the plan choice's cancel button closes its dialog; else a meeting's location button (the meeting in the view's tag) shows its building on the map. */
class CancelPlanClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 2) return (owner as InstallmentPlanChoiceView).choiceConfirmationDialog!!.dismiss()
        val fragment = owner as GroupFragment
        val room = (view.tag as ClassGroupDetails.Meeting).room ?: return
        val buildingId = room.buildingId ?: return
        fragment.lifecycleScope.launch {
            val location = getBuilding(buildingId).location ?: return@launch
            ActivityLauncher.openMap(location.latitude.toFloat(), location.longitude.toFloat(),
                DisplayText.localize(room.buildingName), fragment.requireContext())
        }
    }
}
