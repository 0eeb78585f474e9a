/*
 * On click, opens a map at the event's location through ActivityLauncher.openMap, labelled with
 * the given location name.
 */
package app.events.ui

import android.view.View

import utils.ActivityLauncher

import pl.edu.velvaro.mobilny.entities.events2.EventData

class MapClickListener(private val event: EventData,
                       private val locationName : String?, private val dialog : EventDialogView) : View.OnClickListener
{
    override fun onClick(v: View?) {
        val latitude = event.location?.geoLat?.toFloat()
        // Nothing opens unless both latitude and longitude are present, and locationName must then
        // be non-null.
        if(latitude != null)
        {
            val longitude = event.location?.geoLong?.toFloat()
            if(longitude != null)
            {
                ActivityLauncher.openMap(latitude, longitude, locationName!!, dialog.context)
            }
        }
    }
}
