/*
 * Shows a student search result as a card around a PersonView, with no position texts. bind wires
 * profile and mail clicks only when a fragmentManager is given and the list is not in
 * term-selection mode. The other methods style the card or replace the click handling.
 */
package searchresults

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import utils.FragmentNavigator
import search.StudentSearchResult
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class StudentCardView(context: Context) : RelativeLayout(context) {
    val personView: PersonView
    val cardView: CardView

    init {
        inflate(context, R.layout.user_card_view, this)

        personView = findViewById(R.id.personView)
        cardView = findViewById(R.id.cardViewLecturer)
    }

    fun bind(student: StudentSearchResult, fragmentManager: FragmentManager?, isOnSelectTerm: Boolean) {
        val localizedStudent = student.model

        personView.bind(localizedStudent)

        // Without a fragmentManager, or in term-selection mode, no handlers are set here and the
        // mail button's visibility is not changed.
        if(fragmentManager != null && !isOnSelectTerm) {
            personView.onMailClickListener = {
                FragmentNavigator.sendEmail(personView.context, fragmentManager, it)
            }
            personView.onPersonClickListener =  { it.id.let { userId ->
                val fragment = UserDisplayFragment().apply { arguments = bundleOf("USER_ID" to userId) }
                FragmentNavigator.navigate(fragment, fragmentManager)
            } }
        }

        // Unlike the employee card, item setup runs in every mode.
        FragmentNavigator.setupItem(this, context, true)
    }

    fun setCardBackgroundColor(color: Int) {
        cardView.setCardBackgroundColor(color)
    }

    fun setCustomContentDescription(text: String?) {
        cardView.contentDescription = text
    }

    /**
     * This also replaces the person-click handler from bind, so call it after bind to keep the
     * custom listener.
     */
    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        cardView.setOnClickListener(clickListener)
        personView.onPersonClickListener = { clickListener?.onClick(personView) }
    }

    fun setTextColor(@ColorInt color: Int) {
        personView.setTextColor(color)
    }
}
