package pl.edu.velvaro.mobilny.attendance

import org.junit.Before
import pl.edu.velvaro.mobilny.AppTestSupport

/** Tests run as the lecturer Jan Kowalski, signed in through the login screen and the stand-in. */
abstract class SignedInTest : AppTestSupport() {
    @Before
    fun signIn() {
        crashReportsAnswered()
        signInAs("Jan Kowalski")
    }
}
