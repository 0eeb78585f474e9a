package app.meetings2

import android.view.View
import util.ActivityLauncher
import util.TextUtils2
import pl.edu.velvaro.mobilny.entities.LangDict

class ScoreInfoClickListener(
		private val minValue: Float?,
		private val maxValue: Float?,
		private val langDict: LangDict,
		private val owner: MeetingCartItemView
) : View.OnClickListener {

	/**
	 * Opens the score info with the two bounds and the translated text.
	 */
	override fun onClick(view: View?) {
		// Score info is only shown when both bounds are set to non-zero values
		if (minValue != 0f && maxValue != 0f) {
			ActivityLauncher.showScoreInfo(minValue!!, maxValue!!, TextUtils2.translate(langDict),
					owner.context)
		}
	}
}
