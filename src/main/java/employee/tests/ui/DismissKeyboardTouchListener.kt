package employee.tests.ui

import android.view.MotionEvent
import android.view.View
import util.hideKeyboard

class DismissKeyboardTouchListener : View.OnTouchListener {
    /**
     * Hides the keyboard on any touch.
     */
    override fun onTouch(v: View?, motionEvent: MotionEvent?): Boolean {
        v!!.hideKeyboard()
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false
    }
}
