package buildings.ui

import android.view.View
import androidx.core.os.bundleOf
import faculties.FacultyInfo
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import utils.FragmentNavigator

/**
 * actionType=0 opens the unit of a [FacultyInfo] from a [RoomTimetableFragment];
 * any other value passes the list item to the adapter's click callback.
 */
class ItemClickListener(private val actionType: Int, private val first: Any, private val second: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Each branch casts first and second to its own types, so a different pair throws
        // ClassCastException on click.
        when (actionType) {
            0 -> {
                val id = (first as FacultyInfo).id
                val fragment = second as RoomTimetableFragment
                val unitFragment = UnitFragment()
                unitFragment.arguments = bundleOf("UNIT_ID" to id)
                FragmentNavigator.navigate(unitFragment, fragment.parentFragmentManager, false)
            }
            else -> {
                val adapter = first as GenericListAdapter
                val item = second as GenericListItemContent
                // The adapter receives only the wrapped item, not the GenericListItemContent
                // itself.
                adapter.onItemClick(item.bundle)
            }
        }
    }
}
