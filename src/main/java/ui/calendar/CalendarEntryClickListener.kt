package ui.calendar

import android.content.Context
import android.view.View
import app.cardviews.CardItemView
import com.google.zxing.BarcodeFormat
import cards.CardItem
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import utils.ActivityLauncher
import utils.DateUtils
import utils.DisplayText

/**
 * The kind value decides how payload and argument are cast. Kind 0 needs a CalendarEntry and a
 * Context, and any other kind needs a CardItemView and a CardItem. A wrong pairing throws
 * ClassCastException on click.
 */
class CalendarEntryClickListener(
    val kind: Int,
    val payload: Any?,
    val argument: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val entry = payload as CalendarEntry
                val ctx = argument as Context
                ActivityLauncher.addCalendarEvent(
                    DisplayText.localize(entry.name),
                    "",
                    DateUtils.parseTimestamp(0L, entry.startDate),
                    DateUtils.parseTimestamp(0L, entry.endDate),
                    ctx
                )
            }
            else -> run {
                val view = payload as CardItemView
                val cardItem = argument as CardItem
                fun show() {
                    // The contactless chip UID is shown as a CODE_128 barcode, and it may be null
                    // when the card is absent.
                    view.showCodeDialog(
                        view.context.getString(R.string.eid_mifare_number),
                        cardItem.card?.contactlessChipUid,
                        BarcodeFormat.CODE_128
                    )
                }

                show()
            }
        }
    }

}
