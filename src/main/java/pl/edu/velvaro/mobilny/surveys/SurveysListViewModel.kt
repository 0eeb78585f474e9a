/*
 * Loads the surveys to fill into a mutable list, stamped with the load time. updateModel removes a
 * sent survey from that list in place.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.surveys.models.SurveysListModel
import pl.edu.velvaro.mobilny.usosapi.getSurveysToFill
import surveyhandlers.SurveyIdRequest
import time.Clock

class SurveysListViewModel(arguments: Bundle) : UsosViewModel<SurveysListModel>(arguments) {
    override suspend fun loadData() = SurveysListModel(getSurveysToFill().toMutableList(), Clock.now())

    /** Drops the sent survey from the list; [notify] shows the changed list at once. */
    fun updateModel(request: SurveyIdRequest, notify: Boolean) {
        // Does nothing before a load. Otherwise the removal and the save happen even when notify
        // is false, and even when no id matches. Observers see the change only once the LiveData
        // is set again.
        val current = model.value ?: return
        current.surveys.removeAll { it.id == request.surveyId }
        saveModel(current)
        if (notify) model.value = current
    }
}
