/*
 * Touch listener that passes the touched view to FragmentNavigator.hideKeyboard and returns false,
 * so the touch stays unconsumed.
 */
package employee.tests.ui

import android.view.MotionEvent
import android.view.View
import utils.FragmentNavigator

class DismissKeyboardTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, motionEvent: MotionEvent?): Boolean {
        FragmentNavigator.hideKeyboard(v!!)
        return false
    }
}
