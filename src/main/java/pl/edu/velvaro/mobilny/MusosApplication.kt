/*
 * Starts Firebase at process start and switches Crashlytics collection on when either the crash
 * reporting or the extra logging preference is set. The logging flag is also passed to UsosApi. It
 * then publishes itself through the static app reference, initializes Maps, and fills
 * DisplaySettings.colorDefinitions from the tt_colors XML resource. A failure while reading colors
 * is only printed and does not stop startup.
 */
package pl.edu.velvaro.mobilny

import android.app.Application
import android.graphics.Color
import androidx.preference.PreferenceManager
import app.ui.DisplaySettings
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.xmlpull.v1.XmlPullParser
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.usosapi.UsosApi

/**
 * Aplikacja obsługująca cały interfejs instytucji, do której podłączona jest usługa USOS.
 */
class MusosApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)

        val settings = PreferenceManager.getDefaultSharedPreferences(this)

        val extraLogging = settings.getBoolean("extra_logging_enabled", false)
        val crashlytics = settings.getBoolean("crashlytics_enabled", false)

        // Collection is only ever switched on here; with both flags false the call is skipped
        // rather than made with false.
        if (crashlytics || extraLogging) {
            val component = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
            component.setCrashlyticsCollectionEnabled(true)
        }

        UsosApi.setExtraLoggingEnabled(extraLogging)

        // Set before MapsInitializer and loadColors so anything they reach can already read app.
        app = this
        MapsInitializer.initialize(this)

        try {
            loadColors()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        lateinit var app: MusosApplication
    }

    fun loadColors() {
        val parser = resources.getXml(R.xml.tt_colors)

        var entryName: String?
        var entryColor: Int
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "entry") {
                // The entry's first attribute becomes the key, and the next event must be its
                // text, which Color.parseColor turns into an int; for example, "#FF0000" gives
                // 0xFFFF0000. Whitespace or bad text throws, which ends the loop and is caught in
                // onCreate.
                entryName = parser.getAttributeValue(0)
                parser.next()
                entryColor = Color.parseColor(parser.text)
                DisplaySettings.colorDefinitions[entryName!!] = entryColor
            }
        }
        parser.close()
    }
}
