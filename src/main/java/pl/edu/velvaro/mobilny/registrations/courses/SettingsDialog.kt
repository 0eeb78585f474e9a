package pl.edu.velvaro.mobilny.registrations.courses

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ui.listeners.ClickHandler
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme

/**
 * Chooses the default programme for course registrations (or none): opens the programme chooser of
 * [ClickHandler] for the courses screen shown; the choice is kept on the device.
 */
class SettingsDialog(private val activity: FragmentActivity, private val programmes: List<StudentProgramme>) {
    companion object {
        private const val KEY = "DEFAULT_PROGRAMME_ID"

        private fun preferences(context: Context) = context.getSharedPreferences("registrations", Context.MODE_PRIVATE)

        fun defaultProgrammeId(context: Context): String? = preferences(context).getString(KEY, null)

        fun saveDefaultProgrammeId(context: Context, id: String?) = preferences(context).edit().putString(KEY, id).apply()
    }

    fun show() {
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as CoursesFragment
        ClickHandler(ClickHandler.chooseProgramme, fragment, fragment.viewModel.model.value?.copy(programmes = programmes))
            .onClick(fragment.requireView())
    }
}
