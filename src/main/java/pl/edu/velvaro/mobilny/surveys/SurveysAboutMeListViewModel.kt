/*
 * Loads the surveys about the user into a SurveysAboutMeModel. loadModel is public so that callers
 * can pass it, or another loader, to reload, which runs the loader in viewModelScope.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getSurveysAboutMe
import surveymodels.SurveysAboutMeModel

class SurveysAboutMeListViewModel(arguments: Bundle) : UsosViewModel<SurveysAboutMeModel>(arguments) {
    override suspend fun loadData() = loadModel()

    suspend fun loadModel() = SurveysAboutMeModel(getSurveysAboutMe())

    /** Shows what [loader] gives, keeping the shown model when it fails. */
    fun reload(loader: suspend () -> SurveysAboutMeModel) {
        viewModelScope.launch {
            // runCatching absorbs a thrown error, so both the shown model and the saved model stay
            // unchanged. A success is shown and then saved.
            runCatching { loader() }.onSuccess { model.value = it; saveModel(it) }
        }
    }
}
