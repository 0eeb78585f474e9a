/*
 * Loads one unit through getUnit, using the UNIT_ID argument, and stamps it with the current time
 * from Clock.
 */
package pl.edu.velvaro.mobilny.units

import android.os.Bundle
import app.ui.TimestampedModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.units.UnitDetails
import pl.edu.velvaro.mobilny.usosapi.getUnit
import time.Clock

/** The unit of the "UNIT_ID" argument. */
class UnitViewModel(arguments: Bundle) : UsosViewModel<UnitViewModel.UnitModel>(arguments) {
    class UnitModel(val details: UnitDetails, override var lastUpdateTimestampMs: Long) : TimestampedModel

    /**
     * A missing UNIT_ID argument throws here, before any request is made.
     */
    override suspend fun loadData() = UnitModel(getUnit(arguments.getString("UNIT_ID")!!), Clock.now())
}
