/*
 * Checks that features are switched on or off by the server version read at start-up and by the
 * user's role. startWithServerAt sets the version in the server's installation data, then runs the
 * splash until it launches its next activity; by that point the version is expected to be stored
 * for FeaturesChecker. Calling it again within a test replaces the stored version.
 */
package pl.edu.velvaro.mobilny

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker.DisabledReason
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
        // At 6.9 Attendance is refused and the reason given is the API version, while Timetable is
        // already allowed.
        startWithServerAt("6.9.0.0-0")
        assertEquals(DisabledReason.API_VERSION, FeaturesChecker.whyIsDisabled(Feature.Module.Attendance))
        assertTrue(FeaturesChecker.isEnabled(Feature.Module.Timetable))

        startWithServerAt("7.2.0.0-1")
        assertTrue(FeaturesChecker.isEnabled(Feature.Module.Attendance))
        assertTrue(Feature.ModuleElement.Registrations.Courses in FeaturesChecker.moduleElements)
        // At 7.2 the checker lists five enabled modules.
        assertEquals(5, FeaturesChecker.modules.size)

        // versions compare number by number: 7.10 comes after 7.2
        startWithServerAt("7.10.0.0-0")
        // 7.10 must pass a check that a plain text comparison against a lower 7.x bound would
        // fail.
        assertTrue(FeaturesChecker.isEnabled(Feature.ModuleElement.Protocols.AcquisitionDate, UserModel("2002", isEmployee = true)))
    }

    @Test
    fun userRequirementsComeAfterTheVersion() {
        startWithServerAt("7.2.0.0-1")
        val student = UserModel("1001", isStudent = true)
        val employee = UserModel("2002", isEmployee = true)
        // At a version that passes, the student is refused for the user reason while the employee
        // is allowed. Registrations.Courses is refused to the employee, and runIfEnabled then
        // returns null without running its block.
        assertEquals(DisabledReason.USER, FeaturesChecker.whyIsDisabled(Feature.ModuleElement.SeldaRel.Courses, student))
        assertTrue(FeaturesChecker.isEnabled(Feature.ModuleElement.SeldaRel.Courses, employee))
        assertFalse(FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Courses, employee))
        assertEquals(null, FeaturesChecker.runIfEnabled(Feature.ModuleElement.Registrations.Courses, employee) { 1 })
    }
}
