/*
 * Loads one building and its rooms through getBuilding for the "building_id" argument, and exposes
 * the base model as details.
 */
package pl.edu.velvaro.mobilny.buildings

import android.os.Bundle
import campus.BuildingDetails
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getBuilding

/**
 * The building "building_id" with its rooms.
 */
class BuildingViewModel(arguments: Bundle) : UsosViewModel<BuildingDetails>(arguments) {
    val details get() = model

    /**
     * A missing "building_id" is sent as an empty string rather than skipping the call.
     */
    override suspend fun loadData() = getBuilding(arguments.getString("building_id").orEmpty())
}
