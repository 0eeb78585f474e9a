/*
 * A header view whose details column starts hidden. bind sets the title and subtitle and replaces
 * the detail lines with one InfoLineView per name/value pair. A tap anywhere on the view is handed
 * to ExpandToggleClickListener, and onExpanded runs the onExpand callback.
 */
package pl.edu.velvaro.mobilny.tests.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.payments.ui.ExpandToggleClickListener
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView

/**
 * A course (or test node) header: title and subtitle; tapping it shows or hides its info lines.
 */
class TestNodeInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    val titleText = TextView(context)
    val subtitleText = TextView(context)
    val showMoreButton = ImageView(context)
    val detailsContainer = LinearLayout(context)

    /** Runs each time the details open. */
    var onExpand: () -> Unit = {}

    /**
     * arrow and details are other names for showMoreButton and detailsContainer.
     */
    val arrow: ImageView
        get() = showMoreButton
    val details: LinearLayout
        get() = detailsContainer

    init {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(titleText)
        column.addView(subtitleText)
        detailsContainer.orientation = LinearLayout.VERTICAL
        // Hidden until the view is expanded.
        detailsContainer.visibility = View.GONE
        column.addView(detailsContainer)
        addView(column)
        showMoreButton.setImageResource(R.drawable.services_ic_expand)
        showMoreButton.contentDescription = context.getString(R.string.accessibility_expand)
        // The arrow is pinned to the end edge of the header.
        addView(showMoreButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { addRule(ALIGN_PARENT_END) })
        setOnClickListener(ExpandToggleClickListener(this, 1))
    }

    fun bind(title: String, subtitle: String?, information: List<Pair<String, String>>) {
        titleText.text = title
        subtitleText.text = subtitle
        // Cleared so that binding again replaces the lines instead of adding to them.
        detailsContainer.removeAllViews()
        information.forEach { (name, value) -> detailsContainer.addView(InfoLineView(context).apply { setLine(name, value) }) }
        // With no lines there is nothing to expand, so the arrow is hidden; INVISIBLE still keeps
        // the space it takes up.
        showMoreButton.visibility = if (information.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    fun onExpanded() = onExpand()
}
