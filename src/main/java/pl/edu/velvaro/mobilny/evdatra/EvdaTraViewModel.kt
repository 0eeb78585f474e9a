/*
 * Loads only whether the server supports mLegitymacja, wrapped in an EvdaTraModel for
 * EvdaTraFragment.
 */
package pl.edu.velvaro.mobilny.evdatra

import android.os.Bundle
import app.mcard.EvdaTraModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getMCardsSupport

class EvdaTraViewModel(arguments: Bundle) : UsosViewModel<EvdaTraModel>(arguments) {
    override suspend fun loadData() = EvdaTraModel(getMCardsSupport())
}
