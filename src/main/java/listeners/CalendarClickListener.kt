package listeners

import android.view.View
import models.ArticleModel
import pl.edu.velvaro.mobilny.articles.ArticleFragment
import utils.ActivityLauncher
import utils.DateUtils
import utils.TextUtils2

/**
 * Kind 0: adds the event of the article shown by owner to the device calendar.
 */
class CalendarClickListener(private val owner: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = owner as ArticleFragment
                val article: ArticleModel = fragment.model
                val event = article.event ?: return
                ActivityLauncher.addCalendarEvent(
                    TextUtils2.localize(article.title),
                    listOfNotNull(event.address, event.town).joinToString(", "),
                    DateUtils.parseTimestamp(0L, event.startDate),
                    DateUtils.parseTimestamp(0L, event.endDate),
                    fragment.requireContext()
                )
            }
        }
    }
}
