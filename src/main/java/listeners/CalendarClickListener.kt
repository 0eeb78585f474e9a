/*
 * Click listener whose behaviour is chosen by kind. Kind 0 reads the event of the article an
 * ArticleFragment shows and hands its title, place and start and end times to the calendar
 * launcher. Kind 1 animates an expandable row's extra part open or shut, updates the row's
 * accessibility text and turns its arrow. Other kinds do nothing.
 */
package listeners

import android.view.View
import android.widget.TextView
import models.ArticleModel
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.articles.ArticleFragment
import utils.ActivityLauncher
import utils.AnimationUtils
import utils.DateUtils
import utils.DisplayText

/**
 * Kind 0: adds the event of the article shown by owner to the device calendar; kind 1: expands or
 * collapses the eID card row that owner is.
 */
class CalendarClickListener(private val owner: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = owner as ArticleFragment
                val article: ArticleModel = fragment.model
                // An article without an event makes the click a no-op.
                val event = article.event ?: return
                // The place joins only the non-null parts: with address "A" and town "B" it is "A,
                // B", and with a null town it is just "A".
                ActivityLauncher.addCalendarEvent(
                    DisplayText.localize(article.title),
                    listOfNotNull(event.address, event.town).joinToString(", "),
                    DateUtils.parseTimestamp(0L, event.startDate),
                    DateUtils.parseTimestamp(0L, event.endDate),
                    fragment.requireContext()
                )
            }
            1 -> {
                // owner is the row (app.cardviews.CardItemView); its parts are found by their ids
                val itemView = owner as View
                val extendedContainer = itemView.findViewById<View>(R.id.extendedContainer)
                // Any visibility other than GONE, including INVISIBLE, counts as expanded and
                // leads to a collapse.
                val expanded = extendedContainer.visibility != View.GONE
                // The label names the action available after this click: a row that is being
                // collapsed announces "expand", and one being expanded announces "hide".
                val action = if (expanded) R.string.accessibility_expand else R.string.accessibility_hide
                if (expanded) AnimationUtils.collapse(extendedContainer)
                else AnimationUtils.expand(extendedContainer, itemView)
                itemView.findViewById<View>(R.id.basicContainer).contentDescription =
                    "${itemView.findViewById<TextView>(R.id.title).text}, ${itemView.context.getString(action)}"
                // The arrow turns on every click, so it stays in step with the container only
                // while every click also toggles the container.
                AnimationUtils.toggleRotation(itemView.findViewById(R.id.btnShowMoreInfo))
            }
        }
    }
}
