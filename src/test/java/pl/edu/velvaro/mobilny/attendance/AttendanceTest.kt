package pl.edu.velvaro.mobilny.attendance

import androidx.core.os.bundleOf
import attendance.ui.GroupId
import attendance.ui.attendanceUpdate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.userAttendanceLists
import users.UserModel

/**
 * Attendance lists of the lecturer Jan Kowalski, against the stand-in's seeded groups.
 */
@RunWith(RobolectricTestRunner::class)
class AttendanceTest : SignedInTest() {
    private fun list(id: String) = runBlocking { userAttendanceLists() }.first { it.id == id }

    @Test
    fun aListShowsItsStudentsByModeAndMarkingOneIsStored() {
        val viewModel = AttendanceViewModel(bundleOf("list" to list("701")))
        viewModel.load()
        waitUntil { viewModel.model.value != null }
        val model = viewModel.model.value!!
        assertEquals(listOf("Anna Nowak"), model.checkedStudents[AttendanceMode.PRESENCE]!!.map { it.fullName })
        assertEquals(listOf("Piotr Wiśniewski"), model.checkedStudents[AttendanceMode.ABSENCE]!!.map { it.fullName })
        assertEquals(mapOf(1 to "Maria Zielińska"), model.notCheckedStudents.mapValues { it.value.fullName })

        runBlocking { attendanceUpdate(viewModel, model.notCheckedStudents.getValue(1), AttendanceMode.JUSTIFIED_ABSENCE) }
        val entries = server.data().getJSONArray("attendance_lists").getJSONObject(0).getJSONObject("entries")
        assertEquals("justified_absence", entries.getString("1003"))
    }

    @Test
    fun onlyParticipantsOfTheGroupCanBeMarked() {
        val viewModel = AttendanceViewModel(bundleOf("list" to list("701")))
        assertThrows(ApiFailureException::class.java) {
            runBlocking { attendanceUpdate(viewModel, UserModel("2002"), AttendanceMode.PRESENCE) }
        }
    }

    @Test
    fun theSummaryCountsEachStudentsModesOverTheGroupsLists() {
        val viewModel = AttendanceSummaryViewModel(bundleOf("group_id" to GroupId("501", "1")))
        viewModel.load()
        waitUntil { viewModel.model.value != null }
        val stats = viewModel.model.value!!.studentStats.mapKeys { it.key.fullName }
        assertEquals(mapOf(AttendanceMode.PRESENCE to 1), stats["Anna Nowak"])
        assertEquals(mapOf(AttendanceMode.ABSENCE to 1), stats["Piotr Wiśniewski"])
        assertEquals(emptyMap<AttendanceMode, Int>(), stats["Maria Zielińska"])
    }
}
