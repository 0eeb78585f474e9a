package searchresults

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import pl.edu.velvaro.mobilny.units.UnitFragment
import users.UserModel
import utils.FragmentNavigator
import utils.DisplayText

/** A search card shows an employee's positions as the person page does: the position, then its unit. */
val UserModel.positions: List<UserModel.EmploymentPosition> get() = employmentPositions

val UserModel.EmploymentPosition.primaryText: String get() = DisplayText.localize(name)

val UserModel.EmploymentPosition.secondaryText: String get() = DisplayText.localize(unitName)

/** Opens the position's unit; a position of no known unit opens nothing. */
fun UserModel.EmploymentPosition.open(context: Context, fragmentManager: FragmentManager?) {
    if (!unitId.isNullOrEmpty()) {
        FragmentNavigator.navigate(UnitFragment().apply { arguments = bundleOf("UNIT_ID" to unitId) }, fragmentManager)
    }
}
