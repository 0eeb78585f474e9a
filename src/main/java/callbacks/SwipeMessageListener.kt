package callbacks

import android.view.View
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.views.NoInternetView

/**
 * Shows or hides the "pull to retry" line of a NoInternetView.
 */
class SwipeMessageListener(private val view: NoInternetView) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        view.findViewById<View>(R.id.swipeMessage).visibility = if (visible) View.VISIBLE else View.GONE
    }
}
