/*
 * Binds one filter chip: it is shown as selected when its filter equals the model's current
 * filter, and tapping it sets the fragment's filter.
 */
package app.meetingsignups

import android.view.View
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment

class FilterChipBinder(
	private val model: MeetingsCartModel,
	private val fragment: MeetingsCartFragment
) : (View, MeetingsFilter) -> Unit {
	override fun invoke(chip: View, filter: MeetingsFilter) {
		chip.isSelected = model.filter == filter
		chip.setOnClickListener { fragment.filter = filter }
	}
}
