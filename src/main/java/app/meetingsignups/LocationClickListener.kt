/*
 * Opens a meeting date's place in a map app, labelled in the user's language.
 */
package app.meetingsignups

import android.view.View
import utils.ActivityLauncher
import utils.DisplayText
import pl.edu.velvaro.mobilny.entities.LangDict

class LocationClickListener(
        private val latitude: Float,
        private val longitude: Float,
        private val langDict: LangDict,
        private val owner: MeetingDateItemView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A zero coordinate counts as no location, so the tap does nothing.
        if (latitude != 0F && longitude != 0F) {
            ActivityLauncher.openMap(latitude, longitude, DisplayText.localize(langDict), owner.context)
        }
    }
}
