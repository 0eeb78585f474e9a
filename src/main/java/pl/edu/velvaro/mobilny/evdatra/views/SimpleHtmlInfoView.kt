/*
 * A vertical card built in code that stacks a title, the HTML content, a progress bar and an
 * action button in that order. The first title, text and button label come from the
 * SimpleHtmlInfoView styleable attributes in XML. Later, callers replace them with setContent,
 * attach the button's action with setOnActionClickListener and switch the busy state with
 * setLoading.
 */
package pl.edu.velvaro.mobilny.evdatra.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import pl.edu.up_sanok.mobilny.R
import utils.FragmentNavigator

/**
 * An info card: an optional title, an HTML text and an action button, with a progress bar shown
 * while its action loads.
 */
class SimpleHtmlInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val titleView = TextView(context)
    val contentView = TextView(context)
    val progressBar = ProgressBar(context)
    val actionButton = Button(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(contentView)
        addView(progressBar)
        addView(actionButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        progressBar.visibility = View.GONE
        context.obtainStyledAttributes(attrs, R.styleable.SimpleHtmlInfoView).apply {
            // A missing infoTitle stays null and so hides the title line; a missing infoText
            // becomes an empty string because setContent needs a non-null HTML text.
            setContent(getString(R.styleable.SimpleHtmlInfoView_infoTitle), getString(R.styleable.SimpleHtmlInfoView_infoText) ?: "")
            actionButton.text = getString(R.styleable.SimpleHtmlInfoView_infoAction)
            // The TypedArray is recycled once its values have been read.
            recycle()
        }
    }

    /** A null title hides the title line. */
    fun setContent(title: String?, html: String) {
        titleView.text = title
        titleView.visibility = if (title == null) View.GONE else View.VISIBLE
        contentView.text = FragmentNavigator.fromHtml(html)
    }

    fun setOnActionClickListener(action: () -> Unit) {
        actionButton.setOnClickListener { action() }
    }

    fun setLoading(loading: Boolean) {
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        // While loading, the button is disabled as well, so the action can't be started again
        // until setLoading(false) is called.
        actionButton.isEnabled = !loading
    }
}
