/*
 * Nothing in this file is asserted; its output is meant for a person to read. NATIVE graphics mode
 * makes Robolectric render real pixels, so drawing the decor view onto a canvas gives a true
 * picture. The flow waits for the splash to launch its successor, starts that activity through
 * AppTestSupport.start, idles once, then prints and draws.
 */
package pl.edu.velvaro.mobilny

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README): starts the app from its launcher activity against the API stand-in,
 * lets start-up finish (answering "no" to the crash-report question), then prints the activity
 * that opened with its visible texts and writes its picture to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTestSupport() {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var started: android.content.Intent? = null
        // On each pass the loop clicks No on a crash-report dialog if one is showing, then checks
        // for a started activity. The loop ends whichever path start-up took.
        waitUntil {
            (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }
                ?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()
            started = org.robolectric.Shadows.shadowOf(splash).nextStartedActivity
            started != null
        }
        val activity: Activity = start<Activity>(started!!).get()
        // A condition that is already true still idles the looper once for 50 ms, so the new
        // activity's first posted work runs before its views are read.
        waitUntil { true }
        println("Opened: ${activity.javaClass.name}")
        val root = activity.window.decorView
        printTexts(root)
        // createBitmap rejects a zero width or height, and an unlaid view can measure 0 by 0, so
        // each side is raised to at least 1.
        val picture = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        FileOutputStream("target/start.png").use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/start.png (${root.width}x${root.height})")
    }

    private fun printTexts(view: View) {
        // A hidden or gone view skips its whole subtree. As a result only text a user could see is
        // printed, depth first in child order.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
