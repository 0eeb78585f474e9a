package listeners

import android.os.Bundle

/**
 * A list that opens the bundle of a tapped row.
 */
interface ClickedItemOwner {
    fun onItemClick(arguments: Bundle)
}
