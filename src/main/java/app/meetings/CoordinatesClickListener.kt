/*
 * When its view is clicked, opens a map at a fixed point with a localized label, using the host
 * view's context.
 */
package app.meetings

import android.view.View
import utils.ActivityLauncher
import utils.DisplayText
import pl.edu.velvaro.mobilny.entities.LangDict

class CoordinatesClickListener(
        private val latitude: Float,
        private val longitude: Float,
        private val label: LangDict,
        private val host: MeetingDateView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A zero in either coordinate counts as no location, so the click does nothing; for
        // example (0.0, 19.9) is skipped.
        if (latitude != 0.0f && longitude != 0.0f) {
            ActivityLauncher.openMap(
                    latitude,
                    longitude,
                    DisplayText.localize(label),
                    host.context
            )
        }
    }
}
