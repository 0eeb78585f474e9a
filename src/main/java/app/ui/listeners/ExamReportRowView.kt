package app.ui.listeners

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution
import pl.edu.velvaro.mobilny.entities.groups.Group
import utils.TextUtils2

/** One exam report of a grades card: its description. */
class ExamReportRowView(context: Context) : LinearLayout(context) {
    private val textViewDescription = TextView(context).also { addView(it) }
    private var onStatisticsLoadRequested: Function2<ExamReport, Function1<List<GradeDistribution>, Unit>, Unit> = NoOpStatisticsLoader.INSTANCE_HOLDER

    fun bind(report: ExamReport, groups: List<Group>) {
        textViewDescription.text = TextUtils2.localize(report.description)
    }

    fun setOnStatisticsLoadRequested(onStatisticsLoadRequested: Function2<ExamReport, Function1<List<GradeDistribution>, Unit>, Unit>) {
        this.onStatisticsLoadRequested = onStatisticsLoadRequested
    }
}
