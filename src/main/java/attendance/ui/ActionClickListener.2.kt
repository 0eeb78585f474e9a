package attendance.ui

import android.view.View
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageToUnitFragment
import pl.edu.velvaro.mobilny.umail.UsosMailUnitSelectFragment
import utils.AnimationUtils
import utils.FragmentNavigator

// inputType 0 toggles the details of an attendance summary card; any other value opens the unit selection of a mail fragment
class ActionClickListener(val target: Any, val inputType: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (inputType) {
            0 -> {
                // Type 0 requires target to be an AttendanceSummaryView, and any other type
                // requires UsosMailSendMessageToUnitFragment; otherwise the cast throws
                // ClassCastException.
                val binding = (target as AttendanceSummaryView).binding
                if (binding.groupDetails.visibility == View.VISIBLE) {
                    binding.btnExpand.contentDescription = target.context.getString(R.string.accessibility_expand)
                    AnimationUtils.expand(binding.groupDetails)
                } else {
                    AnimationUtils.collapse(binding.groupDetails)
                    binding.btnExpand.contentDescription = target.context.getString(R.string.accessibility_hide)
                }
                // The expand icon rotates on every click, whichever branch ran.
                AnimationUtils.toggleRotation(binding.btnExpand)
            }
            else -> {
                val fragment = target as UsosMailSendMessageToUnitFragment
                FragmentNavigator.navigate(UsosMailUnitSelectFragment(), fragment.parentFragmentManager)
            }
        }
    }
}
