/*
 * Handles clicks by action code. Action 0 counts taps on the MainActivity and, once enough
 * accumulate, opens the features screen. Action 1 opens the target string as a URL, and any other
 * code forwards a search result to its adapter.
 */
package app.handlers

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.features.FeaturesFragment
import search.SearchResultItem
import app.listeners.SearchResultsAdapter
import utils.ActivityLauncher
import utils.FragmentNavigator

class MultiClickListener(
        val action: Int,
        val target: Any,
        val extra: Any
) : View.OnClickListener {

    companion object {
        const val NUMBER_CLICKS_NEEDED = 7
    }

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                with (target as MainActivity) {
                    // Repeated taps unlock the features screen
                    if (++clickCount >= NUMBER_CLICKS_NEEDED) {
                        FragmentNavigator.navigate(FeaturesFragment(), supportFragmentManager)
                        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
                        (extra as Dialog).dismiss()
                    }
                }
            }
            1 -> {
                // Here target carries the URL string and extra the Context used to open it.
                ActivityLauncher.openUrl(extra as Context, target as String)
            }
            else -> {
                (target as SearchResultsAdapter)
                        .onItemSelected(extra as SearchResultItem<*>)
            }
        }
    }
}
