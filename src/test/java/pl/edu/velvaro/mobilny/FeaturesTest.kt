package pl.edu.velvaro.mobilny

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.entities.apisrv.ApiVersion
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiConnectionException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker.DisabledReason
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import users.UserModel

@RunWith(RobolectricTestRunner::class)
class FeaturesTest : AppTestSupport() {

    private fun startWithServerAt(version: String) {
        crashReportsAnswered()
        server.data().getJSONObject("installation").put("machine_version", version)
        nextStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
    }

    @Test
    fun theVersionStoredAtStartGatesFeatures() {
        startWithServerAt("6.9.0.0-0")
        assertEquals(DisabledReason.API_VERSION, FeaturesChecker.whyIsDisabled(Feature.Module.Attendance))
        assertTrue(FeaturesChecker.isEnabled(Feature.Module.Timetable))

        startWithServerAt("7.2.0.0-1")
        assertTrue(FeaturesChecker.isEnabled(Feature.Module.Attendance))
        assertTrue(Feature.ModuleElement.Registrations.Courses in FeaturesChecker.moduleElements)
        assertEquals(5, FeaturesChecker.modules.size)
    }

    @Test
    fun userRequirementsComeAfterTheVersion() {
        startWithServerAt("7.2.0.0-1")
        val student = UserModel("1001", isStudent = true)
        val employee = UserModel("2002", isEmployee = true)
        assertEquals(DisabledReason.USER, FeaturesChecker.whyIsDisabled(Feature.ModuleElement.SeldaRel.Courses, student))
        assertTrue(FeaturesChecker.isEnabled(Feature.ModuleElement.SeldaRel.Courses, employee))
        assertFalse(FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Courses, employee))
        assertEquals(null, FeaturesChecker.runIfEnabled(Feature.ModuleElement.Registrations.Courses, employee) { 1 })
    }

    @Test
    fun versionsCompareNumberByNumber() {
        assertTrue(ApiVersion("7.10.0.0-0") > ApiVersion("7.9.0.0-5"))
        assertTrue(ApiVersion("7.2.0.0-1") > ApiVersion("7.2.0.0-0"))
        assertEquals(0, ApiVersion("6.4.0.0-0").compareTo(ApiVersion("6.4.0.0-0")))
    }

    @Test
    fun serverErrorsBecomeApiExceptions() = runBlocking {
        app.getSharedPreferences("usos_api", 0).edit().putString("token", "t").putString("token_secret", "s").commit()
        UsosApi.loadSavedApiTokens(app)
        assertTrue(runCatching { UsosApi.getJson("services/users/user") }.exceptionOrNull() is ApiAuthenticationException)
        server.data().put("technical_break", true)
        assertTrue(runCatching { UsosApi.getJson("services/users/user") }.exceptionOrNull() is ApiTechnicalBreakException)
        server.stop()
        assertTrue(runCatching { UsosApi.getJson("services/users/user") }.exceptionOrNull() is ApiConnectionException)
    }
}
