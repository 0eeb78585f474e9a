package pl.edu.velvaro.mobilny.map

import android.os.Bundle
import mapdata.ValueDescriber
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getBuildings
import pl.edu.velvaro.mobilny.usosapi.getFaculties

/**
 * The university's buildings and faculties for the map.
 */
class MapViewModel(arguments: Bundle) : UsosViewModel<ValueDescriber>(arguments) {
    override suspend fun loadData() = ValueDescriber(getBuildings(), getFaculties())
}
