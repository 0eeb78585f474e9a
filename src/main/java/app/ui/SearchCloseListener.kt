/*
 * Collapses the menu item when its SearchView closes; returning true replaces the default close
 * handling.
 */
package app.ui

import android.view.MenuItem
import android.widget.SearchView

class SearchCloseListener(val item: MenuItem) : SearchView.OnCloseListener {
    override fun onClose(): Boolean {
        item.collapseActionView()
        return true
    }
}
