package app.listeners

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import utils.FragmentNavigator

/**
 * Closes the entry dialog and opens the room's timetable, with the week of the entry's day as the
 * chosen week.
 */
class RoomClickListener(
    private val dialog: DialogFragment,
    private val roomId: String,
    private val buildingId: String,
    private val entryDate: Calendar?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = RoomTimetableFragment()
        fragment.arguments = bundleOf("room_id" to roomId, "building_id" to buildingId, "entry_date" to entryDate?.timeInMillis)
        val fragmentManager = dialog.parentFragmentManager
        dialog.dismiss()
        FragmentNavigator.navigate(fragment, fragmentManager)
    }
}
