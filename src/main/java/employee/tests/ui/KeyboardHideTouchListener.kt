/*
 * Calls FragmentNavigator.hideKeyboard on the touched view and never consumes the touch.
 */
package employee.tests.ui

import android.view.MotionEvent
import android.view.View
import utils.FragmentNavigator

class KeyboardHideTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, motionEvent: MotionEvent?): Boolean {
        FragmentNavigator.hideKeyboard(v!!)
        return false
    }
}
