/*
 * Calls FragmentNavigator.hideKeyboard on every touch of the view it is attached to, then returns
 * false so the event stays unconsumed.
 */
package app.protocols

import android.view.MotionEvent
import android.view.View
import utils.FragmentNavigator

class HideKeyboardTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        FragmentNavigator.hideKeyboard(v!!)
        return false
    }
}
