package app.ui

import android.content.Intent
import android.net.Uri
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.usosapi.UsosApi

object LoginHelper {
    /**
     * Opens the server's approval page in the browser: the given one, else the one of the last
     * login; with neither, starts the login anew.
     */
    fun showLogin(activity: LoginActivity, authorizeUrl: String?) {
        val url = authorizeUrl ?: UsosApi.authorizeUrl ?: return activity.login()
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
