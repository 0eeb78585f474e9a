/*
 * Sends an FCM token to the server, then marks the given user state as sent and saves it to
 * preferences.
 */
package pl.edu.velvaro.mobilny.notifications

import bd.FirebaseUserState
import logging.Logger
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.sendFcmToken
import app.ui.PreferencesStore

class FcmTokenSender(private val token: String, private val userState: FirebaseUserState) {
    suspend operator fun invoke() {
        try {
           sendFcmToken(token)
        } catch (e: ApiException) {
            Logger.log("FCM token not sent!")
            return
        }
        try {
            // Reached only after sendFcmToken returned normally.
            userState.tokenSent = true
            PreferencesStore.save(
                PreferencesStore.PreferenceKey.FIREBASE_USER,
                userState
            )
        } catch (e: ApiException) {
            Logger.log("FCM token not sent!")
        }
    }
}
