package pl.edu.velvaro.mobilny.dashboard

import android.os.Bundle
import app.ui.PreferencesStore
import grades.GradeItem
import grades.GradeListModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getDashboardSummary
import time.Clock

class DashboardViewModel(arguments: Bundle) : UsosViewModel<DashboardModel>(arguments) {
    /**
     * The latest grades not marked seen on this device are the new ones.
     */
    override suspend fun loadData(): DashboardModel {
        val summary = getDashboardSummary()
        @Suppress("UNCHECKED_CAST")
        val seen = PreferencesStore[PreferencesStore.PreferenceKey.DASHBOARD_SEEN_GRADES] as MutableList<GradeItem>?
            ?: mutableListOf()
        return DashboardModel(GradeListModel(summary.latestGrades.filterNot { it in seen }.toMutableList(), seen),
            summary.amountToPay, summary.surveysToFill, Clock.now())
    }
}
