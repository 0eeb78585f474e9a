package pl.edu.velvaro.mobilny.attendance

import android.content.Intent
import org.junit.Before
import pl.edu.velvaro.mobilny.AppTestSupport
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.usosapi.UsosApi

/** Tests run as the lecturer Jan Kowalski, signed in through the login screen and the stand-in. */
abstract class SignedInTest : AppTestSupport() {
    @Before
    fun signIn() {
        crashReportsAnswered()
        val login = start<LoginActivity>(Intent(app, LoginActivity::class.java))
        login.get().binding.loginButton.performClick()
        approveInBrowser(login, nextStarted(login.get()), "Jan Kowalski")
        nextStarted(login.get())
        UsosApi.loadSavedApiTokens(app)
    }
}
