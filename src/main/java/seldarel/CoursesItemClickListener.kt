package seldarel

import android.view.View

/**
 * Accepts clicks and ignores them, including a null view.
 */
class PlaceholderClickListener: View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
