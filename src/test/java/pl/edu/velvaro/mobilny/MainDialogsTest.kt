/*
 * Checks that Back on the home screen asks before leaving. The test first waits for the single
 * back-stack entry that holds the home screen. Pressing Back must show the exit question and leave
 * the activity running; only OK closes the dialog and finishes the activity.
 */
package pl.edu.velvaro.mobilny

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pl.edu.up_sanok.mobilny.R

@RunWith(RobolectricTestRunner::class)
class MainDialogsTest : AppTestSupport() {

    @Test
    fun backAtTheHomeScreenAsksThenCloses() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.supportFragmentManager.backStackEntryCount == 1 }
        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.exit_question), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(main.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(main.isFinishing)
    }
}
