/*
 * Inflates the search category row into itself and keeps its category label and its "more" button,
 * looked up once in init, for callers to fill.
 */
package searchresults

import android.content.Context
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import pl.edu.up_sanok.mobilny.R

class CategoryItemView(context: Context) : FrameLayout(context) {
    val textViewCategory: TextView
    val textViewMoreText: Button

    init {
        inflate(context, R.layout.fragment_search_list_item_category, this)

        textViewCategory = findViewById(R.id.textViewCategory)
        textViewMoreText = findViewById(R.id.textViewMoreText)
    }
}
