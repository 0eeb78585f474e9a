/*
 * Shows an employee search result as a card. bind fills a PersonView and two position texts.
 * Unless the list is in term-selection mode, it also wires profile, mail and position clicks. The
 * other methods style the card and let a caller replace the click handling.
 */
package searchresults

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import utils.FragmentNavigator
import search.EmployeeSearchResult
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class EmployeeCardView(context: Context) : RelativeLayout(context) {
    val personView: PersonView
    val primaryText: TextView
    val secondaryText: TextView
    val cardView: CardView

    init {
        inflate(context, R.layout.fragment_search_list_item_employee_card, this)

        personView = findViewById(R.id.personView)
        primaryText = findViewById(R.id.textViewPrimary)
        secondaryText = findViewById(R.id.textViewSecondary)
        cardView = findViewById(R.id.cardViewEmployee)
    }

    fun bind(employee: EmployeeSearchResult, fragmentManager: FragmentManager?, isOnSelectTerm: Boolean) {
        val localizedEmployee =  employee.model

        personView.bind(localizedEmployee)
        // Only the first position is shown; with no positions both texts are hidden and set to
        // empty.
        val positionModel = localizedEmployee.positions.firstOrNull()

        primaryText.isVisible = positionModel != null
        primaryText.text = positionModel?.primaryText.orEmpty()

        secondaryText.isVisible = positionModel != null
        secondaryText.text = positionModel?.secondaryText.orEmpty()

        // In term-selection mode no navigation handlers are set and the mail button is hidden.
        if(!isOnSelectTerm) {
            personView.onPersonClickListener = { it.id.let { userId ->
                val fragment = UserDisplayFragment().apply { arguments = bundleOf("USER_ID" to userId) }
                FragmentNavigator.navigate(fragment, fragmentManager)
            } }
            personView.onMailClickListener = {
                if(fragmentManager != null) FragmentNavigator.sendEmail(context, fragmentManager, it)
            }

            primaryText.setOnClickListener { positionModel?.open(context, fragmentManager) }

            FragmentNavigator.setupItem(this, context, true)
        } else {
            personView.userMailVisible = false
        }
    }

    /**
     * The color goes on the inner card, not on this layout.
     */
    fun setCardBackgroundColor(color: Int) {
        cardView.setCardBackgroundColor(color)
    }

    fun setCustomContentDescription(text: String?) {
        cardView.contentDescription = text
    }

    /**
     * Sends card clicks to the given listener and also replaces the person-click handler that bind
     * sets, so whichever of bind and this method runs last decides what tapping the person does.
     */
    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        cardView.setOnClickListener(clickListener)
        personView.onPersonClickListener = { clickListener?.onClick(personView) }
    }

    /**
     * Both position texts and the person view take the same color.
     */
    fun setTextColor(@ColorInt color: Int) {
        listOf(
                primaryText,
                secondaryText
        ).forEach { it.setTextColor(color) }

        personView.setTextColor(color)
    }
}
