/*
 * Starts the minimum-delay timer and map initialization as concurrent jobs, then runs the
 * crash-reporting question and the API version request while those jobs proceed. Both jobs are
 * awaited before any screen opens, so the splash lasts as long as the slower of the timer and the
 * foreground work. An out-of-range version opens an error screen and sets the activity's started
 * flag, which suppresses the login-or-main step. The activity is finished whenever run completes
 * without throwing.
 */
package app.handlers

import android.content.Intent
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.BadApiVersionActivity
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.SplashActivity
import pl.edu.velvaro.mobilny.entities.apisrv.ApiVersion
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.setApiVersion
import pl.edu.velvaro.mobilny.usosapi.getUsosApiInfo
import utils.FragmentNavigator

// Splash start-up: keeps the splash for at least three seconds, asks once about crash reporting,
// checks the server API version and then opens the login or main screen.
class SplashInitializer(private val activity: SplashActivity) {

    suspend fun run(scope: CoroutineScope) {
        val minDelayJob = scope.async { delay(3000L) }
        val initJob = scope.async { MapsInitializer.initialize(activity.applicationContext) }

        val preferences = activity.preferences
        // The question appears only while the key is absent. Both answers are stored, so a later
        // start skips it.
        if (!preferences.contains("crashlytics_enabled")) {
            val enabled = FragmentNavigator.askConfirmation(
                activity.supportFragmentManager,
                activity.getString(R.string.settings_crashlytics_ask)
            )
            preferences.edit().putBoolean("crashlytics_enabled", enabled).apply()
            if (enabled) {
                // A missing Crashlytics component throws out of run, after the answer has already
                // been saved.
                val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
                    ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
                crashlytics.setCrashlyticsCollectionEnabled(true)
            }
        }

        // Any failure of the info request yields null. That null is still passed to setApiVersion,
        // and it skips the version check below.
        val apiVersion = try {
            getUsosApiInfo().machineVersion
        } catch (e: Throwable) {
            null
        }
        setApiVersion(apiVersion)

        // Waiting here, after the version request, makes the three seconds overlap the dialog and
        // network time instead of adding to it.
        minDelayJob.await()

        apiVersion?.let { version ->
            val incompatible = when {
                // For example, a version above the upper bound yields 1 and selects the too-high
                // texts, while one below the lower bound yields -1 and the too-low texts.
                version > ApiVersion("8.0.0.0-0") -> 1
                version < ApiVersion("6.4.0.0-0") -> -1
                else -> 0
            }
            if (incompatible != 0) {
                activity.started = true
                val badVersionIntent = Intent(activity, BadApiVersionActivity::class.java)
                if (incompatible < 0) {
                    badVersionIntent.putExtra(
                        "ERROR_TITLE",
                        activity.getString(R.string.api_version_too_low)
                    )
                    badVersionIntent.putExtra(
                        "ERROR_DESCRIPTION",
                        activity.getString(R.string.api_version_too_low_description)
                    )
                } else {
                    badVersionIntent.putExtra(
                        "ERROR_TITLE",
                        activity.getString(R.string.api_version_too_high)
                    )
                    badVersionIntent.putExtra(
                        "ERROR_DESCRIPTION",
                        activity.getString(R.string.api_version_too_high_description)
                    )
                }
                activity.startActivity(badVersionIntent)
            }
        }

        initJob.await()

        if (!activity.started) {
            val ctx = activity.getApplicationContext()
            UsosApi.loadSavedApiTokens(ctx)
            val hasTokens = UsosApi.hasTokens
            val extras = activity.getIntent().getExtras()
            if (!hasTokens) {
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            } else {
                val mainIntent = Intent(activity, MainActivity::class.java)
                // When the incoming extras hold a GRADES entry, the whole extras bundle is
                // forwarded under that key.
                if (extras?.get("GRADES") != null) {
                    mainIntent.putExtra("GRADES", extras)
                }
                activity.startActivity(mainIntent)
            }
        }
        activity.finish()
    }
}
