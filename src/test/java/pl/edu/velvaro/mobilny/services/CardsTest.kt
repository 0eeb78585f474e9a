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
import pl.edu.velvaro.mobilny.eID.generators.UwStaffCardGenerator
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.nfc.NfcCardActivity
import pl.edu.velvaro.mobilny.nfc.NfcCardService

@RunWith(RobolectricTestRunner::class)
class CardsTest : ServicesTestSupport() {
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun theNfcCardShowsTheCardFrontAndAnswersReaderApdus() {
        val user = User("2002", "Jan", "Kowalski", "M", 0, 2, null, User.Titles("dr", null))
        val intent = Intent(app, NfcCardActivity::class.java)
            .putExtra("CARD", Card("2026-09-30", "04A1B2C3", "123456"))
            .putExtra("USER", user)
        val activity = Robolectric.buildActivity(NfcCardActivity::class.java, intent).setup()
        waitUntil { activity.get().nfcCardImageView.drawable != null }
        val front = (activity.get().nfcCardImageView.drawable as BitmapDrawable).bitmap
        val back = UwStaffCardGenerator(activity.get().nfcCardImageView, app.resources, user, activity.get())
            .generateBackSide(activity.get().card)
        assertEquals(listOf(front.width, front.height), listOf(back.width, back.height))
        assertTrue(front.isMutable && back.isMutable)

        val service = Robolectric.setupService(NfcCardService::class.java)
        assertArrayEquals(bytes(0x90, 0x00), service.processCommandApdu(bytes(0x00, 0xA4, 0x04, 0x00, 0x07), null))
        assertArrayEquals(bytes(0x04, 0xA1, 0xB2, 0xC3, 0x90, 0x00), service.processCommandApdu(bytes(0x00, 0xB0, 0, 0), null))
        assertArrayEquals(bytes(0x6D, 0x00), service.processCommandApdu(bytes(0x00, 0x12, 0, 0), null))
        assertArrayEquals(bytes(0x67, 0x00), service.processCommandApdu(bytes(0x00, 0xA4), null))
        activity.pause()
        assertArrayEquals(bytes(0x6A, 0x82), service.processCommandApdu(bytes(0x00, 0xA4, 0x04, 0x00), null))
    }

    @Test
    fun responseDataKeepsOneBytePerHexPair() {
        assertArrayEquals(bytes(0x00, 0x80, 0x90, 0x00), ApduResponse(Status.SUCCESS, data = "0080").toBytes())
    }

    @Test
    fun aCodeDialogDrawsTheCodeAtThreeQuartersOfTheScreenWidth() {
        val view = CardCodeDialogView(app)
        view.show("Karta biblioteczna", "12345678", BarcodeFormat.CODE_128)
        assertEquals("12345678", view.codeValue.text.toString())
        val code = (view.codeImage.drawable as BitmapDrawable).bitmap
        assertEquals(app.resources.displayMetrics.widthPixels / 4 * 3, code.width)

        view.show("Aztec", "12345678", BarcodeFormat.AZTEC)
        assertNotNull(view.codeImage.drawable)
    }

    @Test
    fun theCornersOfAWhiteRectangleAreFound() {
        val matrix = BitMatrix(60, 60)
        matrix.setRegion(10, 10, 41, 1)
        matrix.setRegion(10, 50, 41, 1)
        matrix.setRegion(10, 10, 1, 41)
        matrix.setRegion(50, 10, 1, 41)
        val corners = QuadCornerLocator(matrix).detectCorners()
        assertEquals(4, corners.size)
        assertTrue(corners.all { it.x in 9f..51f && it.y in 9f..51f })
        assertEquals(2, corners.map { it.x < 30 }.count { it })

        try {
            QuadCornerLocator(BitMatrix(60, 60)).detectCorners()
            throw AssertionError("no rectangle, no corners")
        } catch (e: NotFoundException) {
        }
    }
}
