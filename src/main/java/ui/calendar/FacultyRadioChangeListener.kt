/*
 * Applies a faculty choice from the radio group, reading the faculty index from the checked
 * button's tag. When the index differs from calendarData.selectedIndex, it stores the index and
 * updates the header text. It also clears selected entries and calendar events, refreshes the
 * calendar, drops the list adapter and clicks facultySelector. Index -1 stands for the "my
 * registrations" label.
 */
package ui.calendar

import android.widget.RadioButton
import android.widget.RadioGroup
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.calendar.CalendarFragment
import utils.DisplayText

class FacultyRadioChangeListener(val fragment: CalendarFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Fallback checks the first radio button, and RadioGroup.check calls this listener again
        // when that changes the selection. It also shows the first faculty's name.
        fun fallbackSelection() {
            if (fragment.binding.radioGroup.childCount > 0) {
                fragment.binding.radioGroup.check(fragment.binding.radioGroup.getChildAt(0).id)
            }
            fragment.binding.textViewFacultyText.text = DisplayText.localize(
                fragment.viewModel.state.value?.faculties?.get(0)?.name
            )
        }

        val allOptions = fragment.viewModel.state.value
        // A missing or non-Int tag gives null here and leads to the fallback.
        val newFacultyIndex = fragment.binding.radioGroup.findViewById<RadioButton>(checkedId).tag as? Int
        if (allOptions == null || newFacultyIndex == null) return fallbackSelection()
        val data = fragment.calendarData
        if (newFacultyIndex != data.selectedIndex) {
            // Only a valid position is accepted: with 3 faculties, indexes 0 to 2 pass, while 5 or
            // -1 go on to the next check.
            if ((0 until allOptions.faculties.size).contains(newFacultyIndex)) {
                val faculty = allOptions.faculties[newFacultyIndex]
                data.selectedIndex = newFacultyIndex
                fragment.binding.textViewFacultyText.text = DisplayText.localize(faculty.name)
                data.selectedEntries.clear()
                fragment.binding.calendarView.clearEvents()
                fragment.binding.calendarView.refresh(true)
                fragment.binding.listView.adapter = null
                fragment.binding.facultySelector.performClick()
            } else if (
                newFacultyIndex == -1 &&
                newFacultyIndex != data.selectedIndex
            ) {
                // The value -1 is stored as the selection and shown with the my-registrations
                // string, not a faculty name.
                data.selectedIndex = -1
                fragment.binding.textViewFacultyText.text = fragment.requireContext().getString(R.string.fragment_calendar_my_registrations)
                data.selectedEntries.clear()
                fragment.binding.calendarView.clearEvents()
                fragment.binding.calendarView.refresh(true)
                fragment.binding.listView.adapter = null
                fragment.binding.facultySelector.performClick()
            }
        }
    }
}
