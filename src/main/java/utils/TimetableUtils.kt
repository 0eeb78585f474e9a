package utils

import app.timetable.entries.TimetableBlock
import java.util.Calendar
import java.util.Date

/** Day and week picks from a person's timetable. */
object TimetableUtils {
    fun today(): Calendar = Calendar.getInstance().also { DateUtils.clearTime(it) }

    /** Whether the block starts on the day of [date]. */
    fun matches(block: TimetableBlock, date: Date): Boolean =
        block.startTime?.startsWith(DateUtils.formatDate(date)) == true

    /** The blocks of this week by day, Monday first. */
    fun currentWeek(blocks: List<TimetableBlock>): List<List<TimetableBlock>> = week(blocks, 0)

    fun nextWeek(blocks: List<TimetableBlock>): List<List<TimetableBlock>> = week(blocks, 7)

    private fun week(blocks: List<TimetableBlock>, offset: Int): List<List<TimetableBlock>> {
        val day = today().apply { add(Calendar.DAY_OF_MONTH, offset) }
        DateUtils.startOfWeek(day)
        return (0 until 7).map { i -> blocks.filter { matches(it, day.time) }.also { day.add(Calendar.DAY_OF_MONTH, 1) } }
    }
}
