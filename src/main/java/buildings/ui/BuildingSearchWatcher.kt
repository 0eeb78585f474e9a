/*
 * Passes the whole current text of a search field to BuildingFragment.filterRooms on every change;
 * the before and after callbacks do nothing.
 */
package buildings.ui

import android.text.Editable
import android.text.TextWatcher
import pl.edu.velvaro.mobilny.buildings.BuildingFragment

class BuildingSearchWatcher(private val fragment: BuildingFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.filterRooms(s.toString())
    }

    override fun afterTextChanged(s: Editable?) {}
}
