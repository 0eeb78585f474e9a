/*
 * Builds one list row from the protocol list item layout. It keeps the top, middle and bottom text
 * views for callers to fill. At construction it also passes the inner RelativeLayout, with this
 * context and false, to FragmentNavigator.setupItem.
 */
package app.protocols

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R

class ProtocolListItemView(context: Context) : FrameLayout(context, null, 0) {
    private val textViewTop: TextView
    private val textViewMiddle: TextView
    private val textViewBottom: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_protocol_list_item, this)
        textViewTop = findViewById(R.id.textViewTop)
        textViewMiddle = findViewById(R.id.textViewMiddle)
        textViewBottom = findViewById(R.id.textViewBottom)

        FragmentNavigator.setupItem(findViewById<RelativeLayout>(R.id.layoutSurveyItem), context, false)
    }

    /**
     * Each getter returns the same view found at construction, so text set through it shows in
     * this row.
     */
    fun getTextViewTop(): TextView = textViewTop
    fun getTextViewMiddle(): TextView = textViewMiddle
    fun getTextViewBottom(): TextView = textViewBottom
}
