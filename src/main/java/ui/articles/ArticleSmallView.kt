/*
 * Small article list item that inflates its layout, exposes its views for the caller to fill, and
 * routes clicks to the inner article layout.
 */
package ui.articles

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pl.edu.up_sanok.mobilny.R
import utils.FragmentNavigator

class ArticleSmallView(context: Context) : FrameLayout(context, null, 0) {
    val imageViewPhoto: ImageView
    val textViewTitle: TextView
    val textViewDate: TextView
    val textViewFaculty: TextView
    val layoutArticle: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_articles_list_item_small, this)

        imageViewPhoto = findViewById(R.id.imageViewPhoto)
        textViewTitle = findViewById(R.id.textViewTitle)
        textViewDate = findViewById(R.id.textViewDate)
        textViewFaculty = findViewById(R.id.textViewFaculty)
        layoutArticle = findViewById(R.id.layoutArticle)

        // Called once in init; the item styling goes on layoutArticle, the same view that later
        // gets the click listener.
        FragmentNavigator.setupItem(layoutArticle, context, borderless = true)
    }

    // Clicks are handled by the inner article layout, which carries the ripple.
    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The frame itself never receives the listener from this call; passing null clears the
        // inner layout's listener.
        layoutArticle.setOnClickListener(listener)
    }
}
