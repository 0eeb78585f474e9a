/*
 * Stores the filter checkbox state as the onlyActive flag of the view model's model and saves the
 * updated model.
 */
package app.meetingsignups

import android.widget.CompoundButton
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment

class MeetingsFilterCheckListener(
		private val fragment: MeetingsFragment
) : CompoundButton.OnCheckedChangeListener {

	override fun onCheckedChanged(checkBox: CompoundButton, isChecked: Boolean) {
		fragment.viewModel.run {
			val model = this.model
			// Nothing to update until the filter state has been loaded
			if (model.value != null) {
				// Builds a changed copy instead of editing the current model, then both publishes
				// and saves that same copy.
				val newModel = model.value!!.copy(onlyActive = isChecked)
				model.value = newModel
				saveModel(newModel)
			}
		}
	}
}
