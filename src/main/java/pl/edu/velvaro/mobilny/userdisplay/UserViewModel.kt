package pl.edu.velvaro.mobilny.userdisplay

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.util.Calendar
import utils.DateUtils.AbortException
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getUserProfile
import pl.edu.velvaro.mobilny.usosapi.getStaffTimetable
import users.UserModel
import utils.DateUtils
import utils.TimetableUtils

/**
 * The person "USER_ID": profile, timetable from today to the end of next week and, once picked,
 * the timetable of another week.
 */
class UserViewModel(arguments: Bundle) : UsosViewModel<UserModel>(arguments) {
    val user get() = model

    override suspend fun loadData(): UserModel {
        val from = TimetableUtils.today()
        val to = (from.clone() as Calendar).apply { DateUtils.startOfWeek(this); add(Calendar.DAY_OF_MONTH, 13) }
        return getUserProfile(arguments.getString("USER_ID").orEmpty(), from, to)
    }

    /** Asks for a date and loads the timetable of its week. */
    suspend fun selectWeek(context: Context) {
        val current = model.value ?: return
        val week = try {
            DateUtils.pickDate((context as FragmentActivity).supportFragmentManager)
        } catch (e: AbortException) {
            return
        }
        DateUtils.startOfWeek(week)
        val end = (week.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 6) }
        current.selectedWeek = week
        current.selectedWeekTimetable = getStaffTimetable(current.id, week, end)
        model.value = current
    }
}
