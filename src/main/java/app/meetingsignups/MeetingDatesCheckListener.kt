/*
 * Writes a checkbox toggle into the dates view model, inverted into showSingleDate.
 */
package app.meetingsignups

import android.widget.CompoundButton
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class MeetingDatesCheckListener(
	private val fragment: MeetingDatesFragment
) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
		fragment.viewModel.run {
			// Nothing happens while the model has no value yet.
			model.value?.let { current ->
				current.copy(showSingleDate = isChecked.not()).also {
					model.value = it
					// The copy is both published to observers and saved.
					saveModel(it)
				}
			}
		}
	}
}
