package app.handlers

import androidx.fragment.app.FragmentManager
import pl.edu.velvaro.mobilny.MainActivity

class BackStackListener(val activity: MainActivity):
        FragmentManager.OnBackStackChangedListener {

    // Expands the app bar on every back stack change and closes the app once the stack is empty
    override fun onBackStackChanged() {
        // appBar must be non-null whenever the back stack changes, or the !! throws.
        activity.appBar!!.setExpanded(true, true)
        if (activity.supportFragmentManager.backStackEntryCount == 0) {
            activity.finish()
        }
    }
}
