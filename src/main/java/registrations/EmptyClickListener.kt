/*
 * A click listener that ignores every click, used for items with no destination.
 */
package registrations

import android.view.View

class EmptyClickListener: View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
