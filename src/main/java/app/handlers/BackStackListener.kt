package app.handlers

import androidx.fragment.app.FragmentManager
import pl.edu.velvaro.mobilny.MainActivity

class BackStackListener(val activity: MainActivity):
        FragmentManager.OnBackStackChangedListener {

    // Expands the app bar on every back stack change and closes the app once the stack is empty
    override fun a() {
        // toolbar must be non-null whenever the back stack changes, or the !! throws.
        activity.toolbar!!.b(true, true, true)
        if (activity.o().E() == 0) {
            activity.finish()
        }
    }
}
