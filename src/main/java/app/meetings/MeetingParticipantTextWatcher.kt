package app.meetings

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantFragment

class MeetingParticipantTextWatcher(
    private val fragment: MeetingParticipantFragment,
    private val initialFieldValue: String?,
    private val initialSecondFieldValue: String?

) : TextWatcher {

    /**
     * Only the text after the edit matters, so the other two callbacks do nothing.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {

    }

    /**
     * Save is shown only while either field differs from its initial value. Reverting both fields
     * hides it again. A missing edit text compares equal to a null initial value.
     */
    override fun afterTextChanged(editable: Editable?) {
        fragment.binding.apply {
            val field = publicNote.editText?.text?.toString()
            val secondField = privateNote.editText?.text?.toString()
            save.visibility =
                if (field == initialFieldValue && secondField == initialSecondFieldValue)
                    View.GONE
                else
                    View.VISIBLE
        }
    }

}
