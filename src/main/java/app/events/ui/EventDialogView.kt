/*
 * Builds the event dialog's view by inflating its layout into itself and keeping references to the
 * date, title, description, place and button views. The calendar and map click listeners take
 * their context from this view.
 */
package app.events.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import pl.edu.up_sanok.mobilny.R

class EventDialogView(context : Context) : LinearLayout(context, null, 0)
{
    val dateView : TextView
    val titleView : TextView
    val descriptionView : TextView
    val calendarButton : ImageButton
    val placeContainer : ViewGroup
    val cityView : TextView
    val addressView : TextView
    val locationButton : ImageButton

    init
    {
        // Passing this as root attaches the inflated children to this view, so the lookups below
        // only find them if they run after inflation.
        LayoutInflater.from(context).inflate(R.layout.fragment_calendar_event_dialog, this)
        val eventTitleContainer : ViewGroup = findViewById(R.id.eventTitleContainer)
        dateView = findViewById(R.id.eventDate)
        titleView = findViewById(R.id.eventTitle)
        descriptionView = findViewById(R.id.eventDescription)
        calendarButton = findViewById(R.id.buttonCalendar)
        placeContainer = findViewById(R.id.eventPlaceContainer)
        cityView = findViewById(R.id.cityLocation)
        addressView = findViewById(R.id.addressLocation)
        locationButton = findViewById(R.id.buttonLocation)
    }
}
