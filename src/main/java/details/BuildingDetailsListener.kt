/*
 * Click listener that opens a building's details screen from the university map. Only kind 2 acts;
 * any other kind makes the click a no-op.
 */
package details

import android.view.View
import androidx.core.os.bundleOf
import campus.BuildingDetails
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.map.UniversityMapFragment
import utils.FragmentNavigator

/**
 * Kind 2: opens the details of the building (payload) shown on the map (owner).
 */
class BuildingDetailsListener(private val kind: Int, private val payload: Any?, private val owner: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                // Both casts are unchecked, so kind 2 requires a BuildingDetails payload and a
                // UniversityMapFragment owner, or a ClassCastException is thrown.
                val building = payload as BuildingDetails
                val fragment = owner as UniversityMapFragment
                val details = BuildingFragment()
                // The building id travels under "building_id", and navigation goes through the map
                // fragment's parent fragment manager.
                details.arguments = bundleOf("building_id" to building.id)
                FragmentNavigator.navigate(details, fragment.parentFragmentManager)
            }
        }
    }
}
