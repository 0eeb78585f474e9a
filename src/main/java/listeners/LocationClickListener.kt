package listeners

import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import utils.ActivityLauncher

/**
 * Shows the place in a map app: at its coordinates, or (without them) found by its address.
 */
class LocationClickListener(
    private val fragment: Fragment,
    private val latitude: Double,
    private val longitude: Double,
    private val address: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (latitude != 0.0 && longitude != 0.0) {
            ActivityLauncher.openMap(latitude.toFloat(), longitude.toFloat(), address, fragment.requireContext())
        } else {
            ActivityLauncher.openUrl(fragment.requireContext(), "geo:0,0?q=" + Uri.encode(address))
        }
    }
}
