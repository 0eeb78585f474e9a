/*
 * Base view for a test node's info card: it inflates a layout chosen by the subclass, fills the
 * title row and details from a TestNode in bindNode, and leaves chart drawing to updateChart. Two
 * replaceable callbacks connect it to the outside: one fires when the visibility button is
 * pressed, and one is asked to load statistics for a node id. bindNode can be called again on the
 * same view with another node, so it resets every part it touches each time.
 */
package employee.tests.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.ui.listeners.ActionClickListener
import employee.tests.model.TestNode
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView

@SuppressLint("ViewConstructor")
abstract class NodeInfoView(context: Context, @LayoutRes layoutId: Int) : RelativeLayout(context) {

    /**
     * Runs before the property initializers below, which find their views in the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(layoutId, this)
    }

    val titleContainer: ViewGroup = findViewById(R.id.titleContainer)
    val extendedContainer: LinearLayout = findViewById(R.id.extendedContainer)
    val informationContainer: LinearLayout = extendedContainer.findViewById(R.id.informationContainer)

    val titleTextView: TextView = titleContainer.findViewById(R.id.title)
    val termTextView: TextView = titleContainer.findViewById(R.id.termId)
    val courseIdTextView: TextView = titleContainer.findViewById(R.id.courseId)
    val visibilityImageView: ImageView = titleContainer.findViewById(R.id.visibilityImageView)
    val btnMoreInfo: ImageView = titleContainer.findViewById(R.id.btnShowMoreInfo)

    val buttonVisibilityFlip: Button = extendedContainer.findViewById(R.id.buttonVisibilityFlip)

    var onVisibilityChangedListener: () -> Unit = NoOpVisibilityListener

    /**
     * Receives a node id and a callback to invoke with that node's statistics.
     */
    var onStatisticsLoadRequested: (String, (List<TestNodeStats>) -> Unit) -> Unit = NoOpStatisticsLoader

    var currentNode: TestNode? = null

    fun bindNode(item: TestNode, type: TestNodeType?) {
        // Lines whose value is null are dropped here, which is why the value!! below holds.
        val informationLines = item.information.filter { it.second != null }

        currentNode = item
        // Resets the expand arrow's rotation to 0 degrees for the newly bound node.
        btnMoreInfo.rotation = DEFAULT_STATE.toFloat()
        titleTextView.text = item.title

        if (item.courseId == null) {
            courseIdTextView.visibility = View.GONE
        } else {
            courseIdTextView.text = item.courseId
            courseIdTextView.visibility = View.VISIBLE
        }

        if (item.term === null) {
            termTextView.visibility = View.GONE
        } else {
            termTextView.text = item.term
            termTextView.visibility = View.VISIBLE
        }

        informationContainer.run {
            // Cleared first so lines from a previously bound node do not pile up.
            removeAllViews()
            informationLines.forEach { (name, value) ->
                addView(InfoLineView(context).apply {
                    setLine(name, value!!)
                })
            }
            visibility = if (informationLines.isEmpty()) View.GONE else View.VISIBLE
        }

        // When type is null, the button and node icon keep whatever the previous bind set.
        // Example: expanded true gives the hide text, the grey visibility icon on the node and the
        // white visibility-off icon on the button.
        if (type != null) with(buttonVisibilityFlip) {
            val detailsExpanded = item.expanded
            val buttonTextId = if (detailsExpanded) {
                R.string.fragment_employee_tests_hide_test
            } else {
                R.string.fragment_employee_tests_show_test
            }
            val buttonText = context.getString(buttonTextId)
            text = buttonText
            val nodeIcon: Int
            val iconId: Int
            if (detailsExpanded) {
                nodeIcon = R.drawable.ic_visibility_grey600_24dp
                iconId = R.drawable.ic_visibility_off_white_24dp
            } else {
                nodeIcon = R.drawable.ic_visibility_off_grey600_24dp
                iconId = R.drawable.ic_visibility_white_24dp
            }
            visibilityImageView.setImageResource(nodeIcon)
            // Background, text colour and enabled state are restored because a click on the button
            // greys and disables it.
            val buttonBg = ContextCompat.getDrawable(context, R.drawable.button_primary_background)
            background = buttonBg
            setTextColor(Color.WHITE)
            isEnabled = true
            setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
            setOnClickListener(VisibilityFlipListener(detailsExpanded, this@NodeInfoView))
        }
        // The chart is refreshed, and statistics possibly requested, only while the extended part
        // is visible.
        if (extendedContainer.visibility == View.VISIBLE) {
            updateChart()
        }
        titleContainer.setOnClickListener(ActionClickListener(this@NodeInfoView, 2))

    }

    fun setVisibilityListener(listener: () -> Unit) {
        onVisibilityChangedListener = listener
    }

    abstract fun updateChart()

    companion object {

        const val DEFAULT_STATE: Int = 0
    }

}
