/*
 * Builds the front and back images of a staff card by drawing onto copies of bundled template
 * bitmaps. Every position and size is given in dp and multiplied by the screen density, so the
 * layout keeps its proportions on any display. The front side draws the user's title, full name
 * and expiry date. It then suspends while Coil loads the user's photo and pastes it onto the card.
 * The back side only prints the card's contactless chip UID.
 */
package pl.edu.velvaro.mobilny.eID.generators

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View

import androidx.core.graphics.drawable.toBitmap

import coil.imageLoader
import coil.request.ImageRequest

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User

class UwStaffCardGenerator(
    val view: View,
    val resources: Resources,
    val user: User,
    val activityContext: Context
) : CardGenerator() {
    /**
     * This generator reports itself as enabled in every case.
     */
    override val isDisabled: Boolean
        get() = false

    /**
     * Converts dp to pixels; at density 2.0 the x of 105 dp becomes 210 px.
     */
    private val density: Float = resources.displayMetrics.density

    override suspend fun generateFrontSide(card: Card): Bitmap {
        var bitmap = BitmapFactory.decodeResource(resources, R.drawable.elp1)

        // Dashes in the stored date are swapped for dots, so "2024-06-30" prints as "2024.06.30".
        val expiration = card.expirationDate.replace('-', '.')

        // A decoded resource bitmap is immutable, and Canvas needs a mutable one; the copy
        // provides that, falling back to ARGB_8888 when the config is null.
        val config = bitmap.config ?: Bitmap.Config.ARGB_8888
        bitmap = bitmap.copy(config, true)

        // A missing titles object prints an empty string on this line.
        drawText(bitmap, user.titles?.before ?: "", 105f * density, 181f * density)
        drawText(bitmap, "${user.firstName} ${user.lastName}", 105f * density, 199f * density)
        drawText(bitmap, "Data ważności/Expiry date: $expiration", 105f * density, 233f * density)

        // Suspends until the photo request finishes, so the returned bitmap already contains the
        // photo.
        setUserPicture(bitmap)

        return bitmap
    }

    /**
     * Uses the same template-copy approach as the front side but stays non-suspending, since
     * nothing is loaded from the network.
     */
    override fun generateBackSide(card: Card): Bitmap {
        var bitmap = BitmapFactory.decodeResource(resources, R.drawable.elp2)
        val config = bitmap.config ?: Bitmap.Config.ARGB_8888
        bitmap = bitmap.copy(config, true)

        // Text paint
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.BLACK
        paint.textSize = 10f * density
        paint.typeface = Typeface.create("sans-serif", Typeface.NORMAL)

        // Draw
        val text = card.contactlessChipUid
        val canvas = Canvas(bitmap)
        canvas.drawText(text, 17f * density, 199f * density, paint)

        return bitmap
    }

    private fun drawText(image: Bitmap, text: String, x: Float, y: Float) {
        val canvas = Canvas(image)
        canvas.drawText(text, x, y, getPaint())
    }

    /**
     * A fresh dark-gray 13 dp Paint is built on every call.
     */
    private fun getPaint(): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.DKGRAY
        paint.textSize = 13f * density
        paint.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        return paint
    }

    private suspend fun setUserPicture(image: Bitmap) {
        // Nothing to draw without a photo URL
        val photoUrl = user.photoUrls?.photo400x500 ?: return

        val builder = ImageRequest.Builder(activityContext)
        builder.data(photoUrl)
        // Disabling hardware bitmaps keeps the loaded image drawable onto the software Canvas
        // below.
        builder.allowHardware(false)
        val request = builder.build()
        val loader = activityContext.imageLoader
        // execute suspends until the request completes; a null drawable leaves the card without a
        // photo.
        val result = loader.execute(request).drawable

        // Get profile photo
        val photo: Bitmap? = if (result != null) {
            // Scaled to a 76 by 92 dp box, which is 152 by 184 px at density 2.0.
            result.toBitmap((76f * density).toInt(), (92f * density).toInt())
        } else {
            null
        }

        // Set photo
        val canvas = Canvas(image)
        if (photo != null) {
            canvas.drawBitmap(photo, 24f * density, 156f * density, getPaint())
        }
    }
}
