/*
 * Handles card-related button clicks by switching on kind, an integer chosen by whoever builds the
 * listener: 0 opens a CODE_128 barcode dialog, 1 launches navigation to a building, and every
 * other value applies a meetings filter. The owner and payload fields are untyped, so each branch
 * casts them to the classes it expects. A listener built with a kind that does not match its owner
 * and payload throws ClassCastException only when it is clicked.
 */
package app.cardviews

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import cards.CardItem
import android.widget.Toast
import utils.FragmentNavigator
import app.meetingsignups.MeetingsCartModel
import app.meetingsignups.MeetingsFilter
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.map.UniversityMapFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment
import campus.BuildingDetails
import com.google.zxing.BarcodeFormat

class CardActionClickListener(
    val kind: Int,
    val owner: Any?,
    val payload: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // Shows the card's barcode number as a 1D barcode
            0 -> {
                val owner = this.owner as CardItemView
                val payload = this.payload as CardItem

                owner.showCodeDialog(
                    owner.context.getString(R.string.eid_barcode_number),
                    payload.card?.barcodeNumber,
                    BarcodeFormat.CODE_128
                )
            }
            // Starts Google Maps navigation to the building
            1 -> {
                val owner = this.owner as BuildingDetails
                val payload = this.payload as UniversityMapFragment

                // Throws NullPointerException if the building has no location.
                val location = owner.location!!
                val latitude = location.latitude
                val longitude = location.longitude
                // When the fragment has no context, the click is silently ignored.
                val context = payload.context
                if (context != null) {
                    // Coordinates are inserted in their default string form, so 49.56 and 22.2
                    // give google.navigation:q=49.56,22.2.
                    val uri = Uri.parse("google.navigation:q=$latitude,$longitude")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Restricting the intent to the Maps package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, and the catch turns that
                    // into a long toast.
                    intent.setPackage("com.google.android.apps.maps")
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val message = context.getString(R.string.google_maps_not_found)
                        FragmentNavigator.showMessage(context, message, Toast.LENGTH_LONG)
                    }
                }
            }
            // Applies the selected filter to the meetings cart
            else -> {
                val owner = this.owner as MeetingsCartFragment
                val payload = this.payload as MeetingsFilter

                val viewModel = owner.viewModel
                val modelLiveData = viewModel.model
                // Copies the current cart with the new filter and its original timestamp; if the
                // LiveData holds no value yet, newModel is null and the click does nothing.
                val newModel = modelLiveData.value?.let { current ->
                    MeetingsCartModel(
                        current.meetings,
                        current.terms,
                        payload,
                        current.lastUpdateTimestampMs,
                    )
                }

                if (newModel != null) {
                    modelLiveData.value = newModel
                    viewModel.saveModel(newModel)
                }
            }
        }
    }
}
