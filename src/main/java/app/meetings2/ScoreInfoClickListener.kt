package app.meetings2

import android.view.View
import utils.ActivityLauncher
import utils.DisplayText
import pl.edu.velvaro.mobilny.entities.LangDict

class ScoreInfoClickListener(
		private val minValue: Float?,
		private val maxValue: Float?,
		private val langDict: LangDict,
		private val owner: MeetingCartItemView
) : View.OnClickListener {

	/**
	 * Opens the map at the two coordinates, labelled with the translated text.
	 */
	override fun onClick(view: View?) {
		// The map is only shown when both coordinates are set to non-zero values
		if (minValue != null && maxValue != null && minValue != 0f && maxValue != 0f) {
			ActivityLauncher.openMap(minValue!!, maxValue!!, DisplayText.localize(langDict),
					owner.context)
		}
	}
}
