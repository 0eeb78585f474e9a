/*
 * Builds a card in code: a title row (title text plus an expand icon) over a content container
 * holding the HTML text, both inside an inner vertical container with the cardContainer id. The
 * parts are public fields so outside code can reach them, and setContent fills the title and
 * converts the HTML through FragmentNavigator.fromHtml.
 */
package pl.edu.velvaro.mobilny.evdatra.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pl.edu.up_sanok.mobilny.R
import utils.FragmentNavigator

/** An info card with a title and an HTML text that a tap on the title row shows or hides (ToggleClickListener 1). */
class ExpandableHtmlInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val titleView = TextView(context)
    val expandButton = ImageView(context)
    val contentView = TextView(context)
    val contentContainer = LinearLayout(context)
    val titleRow = LinearLayout(context)

    init {
        val cardContainer = LinearLayout(context).apply {
            id = R.id.cardContainer
            orientation = VERTICAL
        }
        // Zero width with weight 1 lets the title take all the free width of the row, so the icon
        // keeps its own size at the right end.
        titleRow.addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        titleRow.addView(expandButton)
        expandButton.setImageResource(R.drawable.ic_expand)
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)
        contentContainer.addView(contentView)
        // The content starts GONE, so a fresh card shows only its title row until something makes
        // the container visible.
        contentContainer.visibility = View.GONE
        cardContainer.addView(titleRow)
        cardContainer.addView(contentContainer)
        addView(cardContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setContent(title: String, html: String) {
        titleView.text = title
        contentView.text = FragmentNavigator.fromHtml(html)
    }
}
