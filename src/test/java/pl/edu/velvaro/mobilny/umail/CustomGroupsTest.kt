package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.attendance.SignedInTest
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListViewModel
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.createCustomGroup
import pl.edu.velvaro.mobilny.usosapi.removeUserGroup

/**
 * The custom mail groups of Jan Kowalski, against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CustomGroupsTest : SignedInTest() {
    private val viewModel by lazy { GroupsUserListViewModel(Bundle()) }

    /** Loads the list again, as pull-to-refresh does. */
    private fun groupNames(): List<String> {
        val before = viewModel.model.value
        viewModel.load()
        waitUntil { viewModel.model.value !== before }
        return viewModel.model.value!!.groups.map { it.name }
    }

    @Test
    fun groupsAreListedByNameAndCreatedAndDeletedOnTheServer() {
        assertEquals(listOf("Koło naukowe", "Rok 1 informatyka"), groupNames())
        val id = runBlocking { createCustomGroup("Seminarium", listOf(), listOf("801"), listOf("1001"), listOf()) }.customGroupId
        assertEquals(listOf("Koło naukowe", "Rok 1 informatyka", "Seminarium"), groupNames())
        runBlocking { removeUserGroup(id) }
        assertEquals(listOf("Koło naukowe", "Rok 1 informatyka"), groupNames())
    }

    @Test
    fun aNameInUseIsRefused() {
        assertThrows(ApiFailureException::class.java) {
            runBlocking { createCustomGroup("Koło naukowe", listOf(), listOf(), listOf("1001"), listOf()) }
        }
    }
}
