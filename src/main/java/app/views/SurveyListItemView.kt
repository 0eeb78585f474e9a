package app.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import pl.edu.up_sanok.mobilny.R
import utils.FragmentNavigator

class SurveyListItemView(context: Context) : FrameLayout(context, null, 0) {

    val topText: TextView
    val bottomText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_surveys_list_item, this)
        topText = findViewById(R.id.textViewTop)
        bottomText = findViewById(R.id.textViewBottom)

        // The whole item row gets its touch feedback through setupItem; the layout must already be
        // inflated for this lookup to succeed.
        FragmentNavigator.setupItem(findViewById<RelativeLayout>(R.id.layoutSurveyItem), context, false)
    }
}
