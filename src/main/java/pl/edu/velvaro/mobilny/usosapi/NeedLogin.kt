package pl.edu.velvaro.mobilny.usosapi

import android.content.Context
import android.content.Intent
import pl.edu.velvaro.mobilny.LoginActivity
import users.UserModel

/**
 * The server refused the saved token: forgets it and the signed-in user, and opens the login
 * screen in place of the app's windows.
 */
fun needLogin(context: Context) {
    UsosApi.clearApiTokens(context)
    UserModel.Factory.signedIn = null
    context.startActivity(Intent(context, LoginActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
}
