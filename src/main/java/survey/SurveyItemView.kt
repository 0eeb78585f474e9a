/*
 * Inflates one survey list row and exposes its two text views for the caller to fill. Each view
 * gets a new layout. During construction, the row container is passed to
 * FragmentNavigator.setupItem with the current Context and false, before any text is set.
 */
package survey

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import pl.edu.up_sanok.mobilny.R
import utils.FragmentNavigator

@SuppressLint("ViewConstructor")
class SurveyItemView(context: Context) :
  FrameLayout(context, null, 0) {
  private val textViewTop: TextView
  private val textViewBottom: TextView

  fun getTopTextView(): TextView {
    return textViewTop
  }

  fun getBottomTextView(): TextView {
    return textViewBottom
  }

  init {
    LayoutInflater.from(context).inflate(R.layout.fragment_surveys_list_item, this)
    textViewTop = findViewById(R.id.textViewTop)
    textViewBottom = findViewById(R.id.textViewBottom)
    // This runs once per view, in the constructor, so every row is set up before the caller fills
    // its text.
    FragmentNavigator.setupItem(findViewById<RelativeLayout>(R.id.layoutSurveyItem), context, false)
  }
}
