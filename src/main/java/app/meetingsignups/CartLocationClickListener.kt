package app.meetingsignups

import android.view.View
import utils.ActivityLauncher
import utils.DisplayText
import pl.edu.velvaro.mobilny.entities.LangDict

class CartLocationClickListener(
		private val latitude: Float?,
		private val longitude: Float?,
		private val langDict: LangDict,
		private val owner: MeetingCartItemView
) : View.OnClickListener {

	/**
	 * Opens the map at the two coordinates, labelled with the translated text.
	 */
	override fun onClick(view: View?) {
		// The map is only shown when both coordinates are set to non-zero values
		if (latitude != null && longitude != null && latitude != 0f && longitude != 0f) {
			ActivityLauncher.openMap(latitude, longitude, DisplayText.localize(langDict),
					owner.context)
		}
	}
}
