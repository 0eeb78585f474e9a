/*
 * Tests card and scanning features under Robolectric: the NFC card activity and its APDU service,
 * the card screen opened from the drawer, the QR scanner's routing of decoded text, and smaller
 * units such as APDU response encoding, the code dialog's bitmap width and corner detection in a
 * bit matrix. The NFC test builds its activity directly from an Intent carrying a Card and a User,
 * while the drawer and scanner tests sign in and navigate from main(). The scanner test feeds a
 * generated QR image through the scanner's own decoder and result callback in place of a camera.
 */
package pl.edu.velvaro.mobilny.services

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import app.cardviews.CardCodeDialogView
import app.detect.QuadCornerLocator
import app.nfc.apdu.ApduResponse
import app.nfc.apdu.Status
import com.google.zxing.BarcodeFormat
import com.google.zxing.NotFoundException
import com.google.zxing.common.BitMatrix
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import android.Manifest
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.cardviews.CardItemView
import com.google.android.material.navigation.NavigationView
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.barcode.BarcodeScanFragment
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.eID.CardViewActivity
import pl.edu.velvaro.mobilny.eID.generators.UwStaffCardGenerator
import pl.edu.velvaro.mobilny.entities.apisrv.ApiVersion
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.edu.velvaro.mobilny.usosapi.setApiVersion
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.nfc.NfcCardActivity
import pl.edu.velvaro.mobilny.nfc.NfcCardService

@RunWith(RobolectricTestRunner::class)
class CardsTest : ServicesTestSupport() {
    /**
     * Turns int literals into a byte array so that values above 0x7F need no casts; toByte keeps
     * the low eight bits.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun theNfcCardShowsTheCardFrontAndAnswersReaderApdus() {
        val user = User("2002", "Jan", "Kowalski", "M", 0, 2, null, User.Titles("dr", null))
        val intent = Intent(app, NfcCardActivity::class.java)
            .putExtra("CARD", Card("2026-09-30", "04A1B2C3", "123456"))
            .putExtra("USER", user)
        val activity = Robolectric.buildActivity(NfcCardActivity::class.java, intent).setup()
        // The card front is drawn asynchronously into the image view.
        waitUntil { activity.get().nfcCardImageView.drawable != null }
        val front = (activity.get().nfcCardImageView.drawable as BitmapDrawable).bitmap
        // The back is generated with the same generator so the two sides can be compared: they
        // must be the same size and both mutable.
        val back = UwStaffCardGenerator(activity.get().nfcCardImageView, app.resources, user, activity.get())
            .generateBackSide(activity.get().card)
        assertEquals(listOf(front.width, front.height), listOf(back.width, back.height))
        assertTrue(front.isMutable && back.isMutable)

        val service = Robolectric.setupService(NfcCardService::class.java)
        // A five-byte command with instruction 0xA4 is answered with two status bytes only.
        assertArrayEquals(bytes(0x90, 0x00), service.processCommandApdu(bytes(0x00, 0xA4, 0x04, 0x00, 0x07), null))
        // The read command returns the card's identifier from the Card, one byte per hex pair,
        // followed by the same two status bytes as above.
        assertArrayEquals(bytes(0x04, 0xA1, 0xB2, 0xC3, 0x90, 0x00), service.processCommandApdu(bytes(0x00, 0xB0, 0, 0), null))
        // An unknown instruction byte and a command too short for a header each get their own
        // two-byte status.
        assertArrayEquals(bytes(0x6D, 0x00), service.processCommandApdu(bytes(0x00, 0x12, 0, 0), null))
        assertArrayEquals(bytes(0x67, 0x00), service.processCommandApdu(bytes(0x00, 0xA4), null))
        activity.pause()
        // After the activity is paused, a select command gets yet another status.
        assertArrayEquals(bytes(0x6A, 0x82), service.processCommandApdu(bytes(0x00, 0xA4, 0x04, 0x00), null))
    }

    @Test
    fun theDrawerOpensMyEidCardWithBothSidesAndItsLibraryCodeInADialog() {
        signIn("Anna Nowak")
        val main = main()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_eid, 0)
        val eid = start<CardViewActivity>(nextStarted(main)).get()
        val cards = eid.findViewById<ViewGroup>(R.id.cardsContainer)
        // One card is expected for this user; the container fills in once loading ends.
        waitUntil { cards.childCount == 1 }
        val card = cards.getChildAt(0) as CardItemView
        // Each preview holds an ImageView as its first child, and the bitmap is taken from its
        // drawable.
        val (front, back) = listOf(card.frontSidePreview, card.backSidePreview).map { ((it.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap }
        assertEquals(listOf(front.width, front.height), listOf(back.width, back.height))
        // The card is drawn wider than it is tall.
        assertTrue(front.width > front.height)

        card.buttonLibraryBarcode.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The library barcode button opens a dialog with the code's value and its rendered image.
        assertEquals("29100012345", dialog.findViewById<TextView>(R.id.codeValue).text.toString())
        assertNotNull(dialog.findViewById<ImageView>(R.id.codeImage).drawable)
    }

    @Test
    fun theScannerAsksForTheCameraThenOpensAPersonOrARoomAndAsksAgainForOtherText() {
        signIn("Anna Nowak")
        val main = main()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_scan, 0)
        // Runs the pending fragment transaction now, so the scanner fragment exists and can
        // request the camera.
        main.supportFragmentManager.executePendingTransactions()
        waitUntil { shadowOf(main).lastRequestedPermission != null }
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Grants the camera and hands the result back through the activity's callback with the
        // request's own code.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // the camera's frame decoded by the scanner's own decoder and handed on as the scanner does
        fun scan(text: String) {
            val barcodeView = (shown(main) as BarcodeScanFragment).binding.barcodeSurface
            val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
            // Renders the 200x200 matrix into pixels: index i is column i % 200 and row i / 200,
            // set bits become opaque black, and -1 is opaque white.
            val pixels = IntArray(200 * 200) { if (code[it % 200, it / 200]) 0xFF000000.toInt() else -1 }
            val result = barcodeView.decoderFactory.createDecoder(emptyMap<com.google.zxing.DecodeHintType, Any>()).decode(RGBLuminanceSource(200, 200, pixels))
            // resultCallback is a private field of BarcodeView, so reflection fetches it to
            // deliver the result.
            val handler = BarcodeView::class.java.getDeclaredField("resultCallback").apply { isAccessible = true }.get(barcodeView) as Handler.Callback
            // A message with the decode-succeeded id carries the BarcodeResult; the pending
            // transactions are then run so the navigation it triggers is applied.
            handler.handleMessage(Message.obtain(null, R.id.zxing_decode_succeeded, BarcodeResult(result, null)))
            main.supportFragmentManager.executePendingTransactions()
        }
        // A person link carrying os_id opens the user display with that id as USER_ID.
        scan("?_action=katalog2/osoby/pokazOsobe&os_id=1001")
        assertEquals("1001", (shown(main) as UserDisplayFragment).requireArguments().getString("USER_ID"))

        // the person replaced the scanner: the drawer opens it again, the camera now allowed
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_scan, 0)
        main.supportFragmentManager.executePendingTransactions()
        // Text that is neither a person link nor a room link brings up a retry dialog with the
        // not-found message.
        scan("Sala 101")
        val retry = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.scan_qr_not_found), retry.findViewById<TextView>(android.R.id.message)!!.text.toString())
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { !retry.isShowing }
        // rooms open while the server has the buildings module
        setApiVersion(ApiVersion("7.2.0.0-1"))
        // The sala_id value becomes the room_id argument of the room timetable.
        scan("?_action=katalog2/jednostki/pokazSale&sala_id=101")
        assertEquals("101", (shown(main) as RoomTimetableFragment).requireArguments().getString("room_id"))
    }

    @Test
    fun responseDataKeepsOneBytePerHexPair() {
        // The hex data "0080" becomes the two bytes 0x00 and 0x80, followed by the two status
        // bytes.
        assertArrayEquals(bytes(0x00, 0x80, 0x90, 0x00), ApduResponse(Status.SUCCESS, data = "0080").toBytes())
    }

    @Test
    fun aCodeDialogDrawsTheCodeAtThreeQuartersOfTheScreenWidth() {
        val view = CardCodeDialogView(app)
        view.show("Karta biblioteczna", "12345678", BarcodeFormat.CODE_128)
        assertEquals("12345678", view.codeValue.text.toString())
        val code = (view.codeImage.drawable as BitmapDrawable).bitmap
        // The width is the screen width divided by 4 and then multiplied by 3 in integer
        // arithmetic; for example, 1080 pixels gives 270 * 3 = 810.
        assertEquals(app.resources.displayMetrics.widthPixels / 4 * 3, code.width)

        view.show("Aztec", "12345678", BarcodeFormat.AZTEC)
        // A two-dimensional format such as Aztec also renders an image.
        assertNotNull(view.codeImage.drawable)
    }

    @Test
    fun theCornersOfAWhiteRectangleAreFound() {
        val matrix = BitMatrix(60, 60)
        // The four setRegion calls draw the outline of a square spanning 10 to 50 on both axes,
        // each side 41 pixels long.
        matrix.setRegion(10, 10, 41, 1)
        matrix.setRegion(10, 50, 41, 1)
        matrix.setRegion(10, 10, 1, 41)
        matrix.setRegion(50, 10, 1, 41)
        val corners = QuadCornerLocator(matrix).detectCorners()
        assertEquals(4, corners.size)
        assertTrue(corners.all { it.x in 9f..51f && it.y in 9f..51f })
        // Two of the corners lie left of the middle and two right of it.
        assertEquals(2, corners.map { it.x < 30 }.count { it })

        try {
            // An empty matrix holds no rectangle, so detectCorners must throw NotFoundException;
            // reaching the next line fails the test.
            QuadCornerLocator(BitMatrix(60, 60)).detectCorners()
            throw AssertionError("no rectangle, no corners")
        } catch (e: NotFoundException) {
        }
    }
}
