/*
 * Loads features from the modules and module elements held in FeaturesChecker, stamped with the
 * current time, and caching is disabled for this model.
 */
package pl.edu.velvaro.mobilny.features

import android.os.Bundle
import featuremodels.FeaturesModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import time.Clock

class FeaturesViewModel(arguments: Bundle) : UsosViewModel<FeaturesModel>(arguments) {
    override val isCacheEnabled: Boolean = false

    override suspend fun loadData(): FeaturesModel =
        FeaturesModel(FeaturesChecker.modules, FeaturesChecker.moduleElements, Clock.now())
}
