package employee.tests.ui

import android.view.MotionEvent
import android.view.View
import util.hideKeyboard

/**
 * Hides the keyboard on any touch.
 */
class KeyboardHideTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, motionEvent: MotionEvent?): Boolean {
        v!!.hideKeyboard()
        // Returning false lets the touched view still process the event.
        return false
    }
}
