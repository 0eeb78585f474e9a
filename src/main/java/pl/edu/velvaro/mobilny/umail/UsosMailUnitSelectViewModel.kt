/*
 * Loads the units mail can be sent to with getMailUnits and wraps them, together with the current
 * time from Clock, in the UnitsModel the unit picker lists.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import app.ui.TimestampedModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.units.UnitDetails
import pl.edu.velvaro.mobilny.usosapi.getMailUnits
import time.Clock

/** The units one can write to. */
class UsosMailUnitSelectViewModel(arguments: Bundle) : UsosViewModel<UsosMailUnitSelectViewModel.UnitsModel>(arguments) {
    class UnitsModel(val units: List<UnitDetails>, override var lastUpdateTimestampMs: Long) : TimestampedModel

    override suspend fun loadData() = UnitsModel(getMailUnits(), Clock.now())
}
