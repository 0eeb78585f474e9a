/*
 * Handles Back on the map screen, acting only on the key's release and consuming it only while
 * something on the screen is open.
 */
package mapui

import android.view.KeyEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pl.edu.velvaro.mobilny.map.UniversityMapFragment

/**
 * Back closes the building sheet, then the faculty list, before it leaves the map.
 */
class MapKeyListener(private val fragment: UniversityMapFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Other keys and the key-down event return false, so they pass on unhandled.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return false
        return when {
            // An expanded sheet is collapsed, and the key is consumed.
            fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED -> {
                fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                true
            }
            // A tag of true marks the card as open. performClick returns whether a listener
            // handled the click, and that becomes the result, so false lets Back leave the map.
            fragment.binding.cardView.tag == true -> fragment.binding.cardView.performClick()
            else -> false
        }
    }
}
