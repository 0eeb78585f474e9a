/*
 * Loads the map data in one step: the buildings are fetched, then the faculties, and both go into
 * one MapModel.
 */
package pl.edu.velvaro.mobilny.map

import android.os.Bundle
import mapdata.MapModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getBuildings
import pl.edu.velvaro.mobilny.usosapi.getFaculties

/**
 * The university's buildings and faculties for the map.
 */
class MapViewModel(arguments: Bundle) : UsosViewModel<MapModel>(arguments) {
    override suspend fun loadData() = MapModel(getBuildings(), getFaculties())
}
