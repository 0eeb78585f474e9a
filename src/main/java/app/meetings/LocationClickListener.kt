/*
 * Click listener that opens a map at fixed coordinates with a localized label, using the
 * fragment's context.
 */
package app.meetings

import android.view.View

import utils.DisplayText
import utils.ActivityLauncher

import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.LangDict

class LocationClickListener(val latitude: Float, val longitude: Float, val langDict: LangDict, val fragment: MeetingParticipantsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // If either coordinate is exactly 0.0, the click does nothing.
        if (latitude != 0.0f && longitude != 0.0f) ActivityLauncher.openMap(latitude, longitude, DisplayText.localize(langDict), fragment.requireContext())
    }
}
