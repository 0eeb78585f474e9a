/*
 * A statistics loader that does nothing, used as ExamReportItemView's default until a real loader
 * is set.
 */
package app.ui.listeners

import kotlin.jvm.internal.Lambda
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution

internal class NoOpStatisticsLoader : Lambda<Unit>(2),
  Function2<ExamReport, Function1<List<GradeDistribution>, Unit>, Unit> {
  /**
   * The callback is never called, so a row that asks for statistics gets no reply.
   */
  override fun invoke(
      report: ExamReport,
      callback: Function1<List<GradeDistribution>, Unit>,
  ) = Unit

  companion object {
    /**
     * One shared instance serves every view that uses the default.
     */
    @JvmField
    val INSTANCE_HOLDER = NoOpStatisticsLoader()
  }
}
