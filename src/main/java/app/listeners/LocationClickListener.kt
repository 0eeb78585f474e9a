package app.listeners

import android.view.View
import utils.ActivityLauncher

/**
 * Shows a timetable entry's place, labelled name, in a map app.
 */
class LocationClickListener(
    private val latitude: Float,
    private val longitude: Float,
    private val name: String,
    private val view: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActivityLauncher.openMap(latitude, longitude, name, view.context)
    }
}
