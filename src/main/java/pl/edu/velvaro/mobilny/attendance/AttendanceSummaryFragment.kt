/*
 * Shows attendance statistics as one list: buildItems puts a single stats item built from every
 * student's counts first, then one summary item per student, and createAdapter renders that mixed
 * list. Search is disabled, and the empty-state icon and message resources are 0.
 */
package pl.edu.velvaro.mobilny.attendance

import attendance.ui.AttendanceSummaryAdapter
import attendance.ui.AttendanceSummaryModel
import attendance.ui.StatsItem
import attendance.ui.SummaryItem
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment

class AttendanceSummaryFragment : UsosListFragment<AttendanceSummaryViewModel, AttendanceSummaryModel>(AttendanceSummaryViewModel::class) {

    override val titleRes = R.string.attendance_summary_stats_title
    override val navigationItemId = R.id.nav_attendance

    override val emptyListIconRes: Int
        get() = 0

    override val emptyMessageRes: Int
        get() = 0

    override val isSearchEnabled: Boolean
        get() = false

    override fun createAdapter(elements: List<Any>) = AttendanceSummaryAdapter(elements)

    override fun buildItems(model: AttendanceSummaryModel): List<Any> {
        val stats = listOf(
            StatsItem(model.studentStats.values.toList())
        )

        val summaries = model.studentStats.map { (student, counts) ->
            SummaryItem(student, counts)
        }

        // Two students, for example, give three items, with the stats item first.
        return stats + summaries
    }
}
