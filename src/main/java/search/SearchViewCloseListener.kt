/*
 * Hides the keyboard, then sends a back press to the host activity if one is attached.
 */
package search

import android.widget.SearchView
import pl.edu.velvaro.mobilny.search.SearchFragment
import utils.FragmentNavigator

/**
 * Obsługuje zamknięcie [SearchView]:
 * - Chowa klawiaturę
 * - Wraca do poprzedniego fragmentu
 */
class SearchViewCloseListener(private val fragment: SearchFragment) : SearchView.OnCloseListener {
    override fun onClose(): Boolean {
        FragmentNavigator.hideKeyboard(fragment.binding.root)
        fragment.activity?.onBackPressed()

        // Returning true overrides SearchView's default of clearing and dismissing the field.
        return true
    }
}
