/*
 * Kind 0 toggles an installment card's details; any other kind moves a meeting-dates fragment
 * forward a page, casting target accordingly.
 */
package app.payments.ui

import android.view.View
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

// Shared click listener; `kind` selects which action runs on `target`.
class PlanToggleClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (this.kind) {
			0 -> {
				(this.target as InstallmentPlanCardView).toggleDetails()
			}

			else -> {
				val fragment = this.target as MeetingDatesFragment
				fragment.viewModel.changePage(true)
			}
		}

	}
}
