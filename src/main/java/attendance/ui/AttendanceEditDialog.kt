/*
 * Builds an attendance editor whose radio buttons pick an AttendanceMode and whose confirm button
 * reports the choice. The constructor inflates the layout, checks that each required view exists
 * and pairs the radio buttons with their modes in actionButtons. setOnResultListener hands confirm
 * clicks to ModeConfirmClickListener kind 0, which reads actionButtons and listMode straight from
 * this instance. listMode must therefore be set before a confirm tap with Present checked.
 */
package attendance.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.AttendanceEditBinding
import utils.ResultListener
import androidx.viewbinding.ViewBindings
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.up_sanok.mobilny.R
import android.view.View

class AttendanceEditDialog(context: Context) : ConstraintLayout(context, null, 0), ResultListener<AttendanceMode> {

    val binding: AttendanceEditBinding
    /**
     * Modes paired with their buttons in a fixed order; the confirm handler takes the first
     * checked pair, so if several were checked the earlier mode would win.
     */
    val actionButtons: List<Pair<AttendanceMode, RadioButton>>
    /**
     * Read only when Present is confirmed, to turn it into intramural or remote; reading it while
     * unset throws UninitializedPropertyAccessException.
     */
    lateinit var listMode: AttendanceListMode

    init {
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // child of this ConstraintLayout.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.attendance_edit_dialog, this, false)
            .also { addView(it) }
        // Fails with the resource name of the first required view missing from the layout
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val confirm = ViewBindings.findChildViewById<View>(view, R.id.confirm) as Button? ?: missing(R.id.confirm)
        val radioButtonAbsent = ViewBindings.findChildViewById<View>(view, R.id.radioButtonAbsent) as RadioButton?
            ?: missing(R.id.radioButtonAbsent)
        val radioButtonIntramural = ViewBindings.findChildViewById<View>(view, R.id.radioButtonIntramural) as RadioButton?
            ?: missing(R.id.radioButtonIntramural)
        val radioButtonJustified = ViewBindings.findChildViewById<View>(view, R.id.radioButtonJustified) as RadioButton?
            ?: missing(R.id.radioButtonJustified)
        val radioButtonPresent = ViewBindings.findChildViewById<View>(view, R.id.radioButtonPresent) as RadioButton?
            ?: missing(R.id.radioButtonPresent)
        val radioButtonRemote = ViewBindings.findChildViewById<View>(view, R.id.radioButtonRemote) as RadioButton?
            ?: missing(R.id.radioButtonRemote)
        // The radio group and description are only checked for presence; neither is kept in the
        // binding.
        ViewBindings.findChildViewById<View>(view, R.id.radioGroup) as RadioGroup? ?: missing(R.id.radioGroup)
        ViewBindings.findChildViewById<View>(view, R.id.textViewDescription) as TextView? ?: missing(R.id.textViewDescription)
        val textViewPerson = ViewBindings.findChildViewById<View>(view, R.id.textViewPerson) as TextView?
            ?: missing(R.id.textViewPerson)
        binding = AttendanceEditBinding(
            confirm = confirm,
            radioButtonAbsent = radioButtonAbsent,
            radioButtonIntramural = radioButtonIntramural,
            radioButtonJustified = radioButtonJustified,
            radioButtonPresent = radioButtonPresent,
            radioButtonRemote = radioButtonRemote,
            textViewPerson = textViewPerson
        )
        actionButtons = with(binding) {
            listOf(
                AttendanceMode.PRESENCE to radioButtonPresent,
                AttendanceMode.INTRAMURAL to radioButtonIntramural,
                AttendanceMode.REMOTE to radioButtonRemote,
                AttendanceMode.JUSTIFIED_ABSENCE to radioButtonJustified,
                AttendanceMode.ABSENCE to radioButtonAbsent
            )
        }
    }

    /**
     * Each call replaces the confirm button's click listener, so only the latest listener receives
     * results.
     */
    override fun setOnResultListener(listener: (AttendanceMode) -> Unit) = with (binding){
        confirm.setOnClickListener(ModeConfirmClickListener(0, this@AttendanceEditDialog, listener))
    }
}
