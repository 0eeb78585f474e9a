package seldarel

import android.view.View

/**
 * Click handler with no action; any view, even null, is ignored.
 */
class PlaceholderClickListenerSecond: View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
