package pl.edu.velvaro.mobilny.registrations.courses

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import users.UserModel
import utils.TextUtils2
import utils.genderedString

/**
 * Chooses the default programme for course registrations (or none); it is kept on the device and the shown
 * screen reloads.
 */
class SettingsDialog(private val activity: FragmentActivity, private val programmes: List<StudentProgramme>) : Dialog(activity) {
    companion object {
        private const val KEY = "DEFAULT_PROGRAMME_ID"

        private fun preferences(context: Context) = context.getSharedPreferences("registrations", Context.MODE_PRIVATE)

        fun defaultProgrammeId(context: Context): String? = preferences(context).getString(KEY, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.register_for_courses_change_programme)
        val radioGroup = RadioGroup(context)
        (listOf(null) + programmes).forEach { programme ->
            radioGroup.addView(RadioButton(context).apply {
                id = View.generateViewId()
                tag = programme?.id
                text = if (programme == null) context.getString(R.string.register_for_courses_no_default_program)
                else "${programme.programme?.id} - ${TextUtils2.localize(programme.programme?.description)}"
                isChecked = programme?.id == defaultProgrammeId(context)
            })
        }
        val save = Button(context).apply {
            setText(R.string.save)
            setOnClickListener {
                val chosen = radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag as String?
                preferences(context).edit().putString(KEY, chosen).apply()
                dismiss()
                (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? UsosFragment<*, *>)?.reload()
            }
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            UserModel.current()?.let { user ->
                addView(TextView(context).apply { text = genderedString(context, user, CoursesFragment.pinToProgrammeInfoText) })
            }
            addView(radioGroup)
            addView(save)
        })
    }
}
