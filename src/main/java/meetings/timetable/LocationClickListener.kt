/*
 * Opens a map at a building's coordinates, labeled with its localized name, using the context of
 * the MeetingDateView row that holds the listener. A zero in either coordinate means no click
 * action.
 */
package meetings.timetable

import android.view.View
import pl.edu.velvaro.mobilny.entities.LangDict
import utils.DisplayText
import utils.ActivityLauncher

class LocationClickListener(private val latitude: Float, private val longitude: Float, private val name: LangDict, private val dateView: MeetingDateView) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The map is opened only when both coordinates are set
        if (latitude != 0f && longitude != 0f) {
            ActivityLauncher.openMap(
                latitude, longitude,
                DisplayText.localize(name), dateView.context
            )
        }
    }
}
