package app.meetingsignups

import android.widget.CompoundButton
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesViewModel

class MeetingDatesCheckListener(
	private val fragment: MeetingDatesFragment
) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
		(fragment.viewModel as MeetingDatesViewModel).run {
			model.value?.let { current ->
				(current as MeetingDatesModel).copy(showSingleDate = isChecked.not()).also {
					// Store the copy, then notify; with no model loaded nothing happens.
					model.value = it
					saveModel(it)
				}
			}
		}
	}
}
