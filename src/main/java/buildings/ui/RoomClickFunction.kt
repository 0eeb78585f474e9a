/*
 * Acts as the row-click callback of the room list: it takes a Bundle holding room_id, hides the
 * keyboard and opens RoomTimetableFragment for that room in the fragment's building.
 */
package buildings.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import utils.FragmentNavigator

/** Hides the keyboard and opens the timetable of the clicked room. */
class RoomClickFunction(fragment: BuildingFragment) : Function1<Bundle, Unit> {
    private val fragment: BuildingFragment

    init {
        this.fragment = fragment
    }

    override fun invoke(bundle: Bundle) {
        FragmentNavigator.hideKeyboard(fragment.binding.root)
        val roomTimetableFragment = RoomTimetableFragment()
        // Only room_id is read from the incoming bundle; building_id comes from the fragment, so
        // the timetable gets both keys.
        roomTimetableFragment.arguments = (
            bundleOf(
                Pair<String, Any?>("room_id", bundle.getString("room_id")),
                Pair<String, Any?>("building_id", fragment.buildingId),
            )
        )
        FragmentNavigator.navigate(roomTimetableFragment, fragment.parentFragmentManager)
    }
}
