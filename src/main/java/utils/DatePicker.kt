package utils

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Asks the user for a day; fails with CancellationException if the picker is closed. */
suspend fun FragmentManager.awaitDate(): Calendar = suspendCancellableCoroutine { continuation ->
    val picker = DatePickerDialogFragment()
    picker.onAnswer = { day ->
        if (day != null) continuation.resume(day) else continuation.resumeWithException(CancellationException())
    }
    picker.show(this, DatePickerDialogFragment::class.simpleName)
}

class DatePickerDialogFragment : DialogFragment() {
    var onAnswer: (Calendar?) -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val today = Calendar.getInstance()
        return DatePickerDialog(requireContext(), { _, year, month, day ->
            onAnswer(Calendar.getInstance().apply { clear(); set(year, month, day) })
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onAnswer(null)
    }
}
