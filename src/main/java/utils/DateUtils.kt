package utils

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import time.Clock

/**
 * Dates as the API writes them ("yyyy-MM-dd HH:mm:ss"; the seconds are not read). The English
 * locale keeps digits and separators the same on every device locale.
 */
object DateUtils {
    private const val API_DATETIME = "yyyy-MM-dd HH:mm"

    /**
     * The first of the formats (the API's by default) that reads text; null when none does.
     */
    fun parse(text: String?, vararg formats: String): Calendar? {
        if (text == null) return null
        for (format in formats.ifEmpty { arrayOf(API_DATETIME) }) {
            try {
                val date = SimpleDateFormat(format, Locale.ENGLISH).parse(text) ?: continue
                return Calendar.getInstance().apply { time = date }
            } catch (e: ParseException) {
                // tries the next format
            }
        }
        return null
    }

    /**
     * An API date and time (or a date) in milliseconds, or defaultValue when it does not read.
     */
    fun parseTimestamp(defaultValue: Long, text: String?): Long = parse(text, API_DATETIME, "yyyy-MM-dd")?.timeInMillis ?: defaultValue

    fun formatDate(date: Date, pattern: String = "yyyy-MM-dd"): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(date)

    /**
     * "HH:mm - HH:mm" of two API dates and times.
     */
    fun formatTimeRange(start: String?, end: String?): String = "${timeOf(start)} - ${timeOf(end)}"

    private fun timeOf(text: String?) = parse(text)?.let { formatDate(it.time, "HH:mm") } ?: ""

    /**
     * Whether an API date and time lies before now; false for a missing or unreadable one.
     */
    fun isPast(text: String?): Boolean = parse(text)?.let { it.timeInMillis < Clock.now() } ?: false

    /**
     * Moves calendar back, in place, to the Monday of its week.
     */
    fun startOfWeek(calendar: Calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7))
    }

    /**
     * Moves calendar, in place, to midnight of its day.
     */
    fun clearTime(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    /** Thrown by [pickDate] when the user closes the picker without a date. */
    class AbortException : Exception()

    /**
     * Asks for a date with a date picker (today first) and returns it; cancelling throws
     * [AbortException].
     */
    suspend fun pickDate(fragmentManager: FragmentManager): Calendar = suspendCancellableCoroutine { continuation ->
        val picker = DatePickerFragment()
        picker.onPicked = { date -> if (continuation.isActive) continuation.resume(date) else Unit }
        picker.onCancelled = { if (continuation.isActive) continuation.resumeWithException(AbortException()) }
        picker.show(fragmentManager, DatePickerFragment::class.simpleName)
    }

    class DatePickerFragment : DialogFragment() {
        var onPicked: (Calendar) -> Unit = {}
        var onCancelled: () -> Unit = {}

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val today = Calendar.getInstance()
            return DatePickerDialog(requireContext(), { _, year, month, day ->
                onPicked(Calendar.getInstance().apply { set(year, month, day) })
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        }

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            onCancelled()
        }
    }
}
