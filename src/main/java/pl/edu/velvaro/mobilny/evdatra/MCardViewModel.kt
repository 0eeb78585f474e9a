package pl.edu.velvaro.mobilny.evdatra

import android.os.Bundle
import app.mcard.MCardModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getCard
import pl.edu.velvaro.mobilny.usosapi.getMCard

/**
 * The user's ID card and mLegitymacja; loaded anew each time, as orders change on the server.
 */
class MCardViewModel(arguments: Bundle) : UsosViewModel<MCardModel>(arguments) {
    override val isCacheEnabled = false

    override suspend fun loadData() = MCardModel(getCard(), getMCard())
}
