/*
 * Opens UniversityMapFragment from the drawer's nav_map item and drives it through its GoogleMap,
 * its markers map and its bottom sheet. Buildings come from the server's buildings array. openMap
 * waits until the markers map has entries, and markerOf looks up a building's marker by id.
 * Tapping a marker expands the sheet for that building; its buttons start navigation or dial
 * intents, checked through the shadow application, or put fragments in R.id.fragment_container.
 * Tests that depend on which modules exist set the API version before opening the map.
 */
package pl.edu.velvaro.mobilny.places

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.AppTestSupport
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.entities.apisrv.ApiVersion
import pl.edu.velvaro.mobilny.map.UniversityMapFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.edu.velvaro.mobilny.usosapi.setApiVersion

/**
 * The university map from the drawer: markers, the faculty filter, a building's sheet and details.
 */
@RunWith(RobolectricTestRunner::class)
class MapTest : AppTestSupport() {
    private fun openMap(): Pair<MainActivity, UniversityMapFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_map, 0)
        main.supportFragmentManager.executePendingTransactions()
        val map = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as UniversityMapFragment
        // markers stays null until buildings load, and orEmpty treats that as empty.
        waitUntil { map.markers.orEmpty().isNotEmpty() }
        return main to map
    }

    /**
     * Throws NoSuchElementException for an unknown id. It returns null for a known building that
     * got no marker, because values are nullable.
     */
    private fun UniversityMapFragment.markerOf(id: String) = markers!!.entries.first { it.key.id == id }.value

    @Test
    fun theMapMarksLocatedBuildingsFiltersByFacultyAndOpensABuildingsRoom() {
        setApiVersion(ApiVersion("7.2.0.0-1"))
        val (main, map) = openMap()
        // Of three buildings only A and B get markers, so the GoogleMap holds two.
        assertEquals(2, map.googleMap!!.markers.size)
        assertNull(map.markerOf("C"))
        // Each placed marker carries an icon.
        assertNotNull(map.markerOf("A")!!.icon)

        // Humanities: only building B, and the camera on it
        val group = main.findViewById<RadioGroup>(R.id.radioGroup)
        // Index 0 is the whole university, followed by one option per faculty.
        assertEquals(listOf("Cała uczelnia", "Faculty of Technical Sciences", "Faculty of Humanities"), (0 until group.childCount).map { (group.getChildAt(it) as TextView).text.toString() })
        // Choosing Humanities hides A, shows B, and moves the camera onto B's position.
        group.check(group.getChildAt(2).id)
        assertFalse(map.markerOf("A")!!.isVisible)
        assertTrue(map.markerOf("B")!!.isVisible)
        assertEquals(LatLng(49.5621, 22.2103), map.googleMap!!.cameraPosition.target)
        // Technical sciences: building A (C has no place on the map)
        group.check(group.getChildAt(1).id)
        assertTrue(map.markerOf("A")!!.isVisible)
        assertFalse(map.markerOf("B")!!.isVisible)

        // Tapping A selects its building, and the sheet opens only after that.
        map.googleMap!!.tap(map.markerOf("A")!!)
        // The sheet expands asynchronously, so wait for STATE_EXPANDED before reading it.
        waitUntil { map.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals("Main Campus", main.findViewById<TextView>(R.id.textViewCampusName).text.toString())
        assertEquals("Kod budynku: A, Kod ERP: E-100", main.findViewById<TextView>(R.id.textViewBuildingCodes).text.toString())
        assertEquals("+48134655900", main.findViewById<TextView>(R.id.textViewPhoneNumber).text.toString())
        assertEquals("Faculty of Technical Sciences", main.findViewById<TextView>(R.id.textViewFacultyName).text.toString())

        main.findViewById<View>(R.id.buttonNavigate).performClick()
        val navigation = shadowOf(app).nextStartedActivity
        // Navigation is a google.navigation URI with latitude,longitude, sent only to the Google
        // Maps package.
        assertEquals("google.navigation:q=49.5592,22.2048", navigation.dataString)
        assertEquals("com.google.android.apps.maps", navigation.`package`)
        // Each phone number row dials its number with ACTION_DIAL.
        main.findViewById<ViewGroup>(R.id.layoutPhoneNumbers).getChildAt(0).performClick()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:+48134655900", dial.action to dial.dataString)

        main.findViewById<View>(R.id.buttonDetails).performClick()
        main.supportFragmentManager.executePendingTransactions()
        // The details button replaces the map with BuildingFragment, which loads before its views
        // are read.
        val building = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as BuildingFragment
        waitUntil { building.mainView.visibility == View.VISIBLE }
        assertEquals("ul. Mickiewicza 21, 38-500 Sanok", main.findViewById<TextView>(R.id.textViewBuildingAddress).text.toString())
        building.requireView().findViewById<ViewGroup>(R.id.layoutPhoneNumbers).getChildAt(0).performClick()
        assertEquals("tel:+48134655900", shadowOf(app).nextStartedActivity.dataString)
        val rooms = main.findViewById<RecyclerView>(R.id.recyclerView)
        // The room list stays empty until search text is typed.
        assertEquals(0, rooms.adapter!!.itemCount)
        // "a10" matches A101 and A102, so the match ignores letter case.
        main.findViewById<EditText>(R.id.searchEditText).setText("a10")
        rooms.measure(0, 0)
        rooms.layout(0, 0, 1000, 1000)
        assertEquals(listOf("A101", "A102"), (0 until rooms.childCount).map {
            rooms.getChildAt(it).findViewById<TextView>(R.id.content).text.toString() })
        rooms.getChildAt(0).performClick()
        main.supportFragmentManager.executePendingTransactions()
        val room = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as RoomTimetableFragment
        // Room A101 is passed as room_id "101" with building_id "A".
        assertEquals("101", room.arguments!!.getString("room_id"))
        assertEquals("A", room.arguments!!.getString("building_id"))
        waitUntil { room.mainView.visibility == View.VISIBLE }
        assertEquals("Sala A101", main.findViewById<TextView>(R.id.textViewRoomWithNumber).text.toString())
    }

    @Test
    fun withNoBuildingOnTheMapTheWholeCountryShows() {
        val buildings = server.data().getJSONArray("buildings")
        // With every location set to JSON null no building gets a marker, yet the markers map
        // still fills with null values, so openMap returns.
        for (i in 0 until buildings.length()) buildings.getJSONObject(i).put("location", org.json.JSONObject.NULL)
        lateinit var opened: Pair<MainActivity, UniversityMapFragment>
        // uncaught gathers what was thrown while the map opened, and the list must stay empty.
        assertEquals(emptyList<Throwable>(), uncaught { opened = openMap() })
        val (main, map) = opened
        assertEquals(R.id.radioButtonUniversity, main.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
        // With no marker, the camera falls back to this fixed target.
        assertEquals(LatLng(52.0, 20.0), map.googleMap!!.cameraPosition.target)
    }

    @Test
    fun aBuildingWithoutAnIdOffersNoDetailsAndTheNextOneDoes() {
        setApiVersion(ApiVersion("7.2.0.0-1"))
        // Blanking the second building's id keeps its marker, which markerOf("") then finds.
        server.data().getJSONArray("buildings").getJSONObject(1).put("id", "")
        val (main, map) = openMap()
        map.googleMap!!.tap(map.markerOf("")!!)
        // The details button turns INVISIBLE, not GONE, for a building without an id, and shows
        // again for A.
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.buttonDetails).visibility)
        map.googleMap!!.tap(map.markerOf("A")!!)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.buttonDetails).visibility)
        map.googleMap!!.tap(map.markerOf("")!!)
        // For the id-less building, clicking the building field leaves the map in the container.
        main.findViewById<View>(R.id.clickableFieldBuilding).performClick()
        main.supportFragmentManager.executePendingTransactions()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is UniversityMapFragment)
    }

    @Test
    fun withoutTheBuildingsModuleTheSheetHasNoDetailsNavigatingNeedsMapsAndTheCameraAndFacultyAreKept() {
        // At this version the sheet hides the details button, the building codes and the phones.
        setApiVersion(ApiVersion("6.0.0.0-0"))
        val (main, map) = openMap()
        map.googleMap!!.tap(map.markerOf("B")!!)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.buttonDetails).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.textViewBuildingCodes).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.groupPhones).visibility)
        // without the Maps app, navigating says so
        shadowOf(app).checkActivities(true)
        main.findViewById<View>(R.id.buttonNavigate).performClick()
        assertEquals(app.getString(R.string.google_maps_not_found), ShadowToast.getTextOfLatestToast())
        shadowOf(app).checkActivities(false)

        // the chosen faculty and a moved camera come back after another screen
        val group = main.findViewById<RadioGroup>(R.id.radioGroup)
        group.check(group.getChildAt(2).id)
        // Moves the camera to a custom target and zoom, which must survive the trip to another
        // screen.
        map.googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(49.6, 22.3), 9f))
        // The first faculty row opens UnitFragment for the chosen faculty, here WNH.
        main.findViewById<ViewGroup>(R.id.layoutFaculties).getChildAt(0).performClick()
        main.supportFragmentManager.executePendingTransactions()
        val unit = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as UnitFragment
        assertEquals("WNH", unit.arguments!!.getString("UNIT_ID"))
        main.supportFragmentManager.popBackStackImmediate()
        // Popping back recreates the fragment's view, so wait for it and for the restored faculty
        // before checking the camera and markers.
        waitUntil { map.view != null && main.findViewById<TextView>(R.id.textViewFacultyText).text.toString() == "Faculty of Humanities" }
        assertEquals(LatLng(49.6, 22.3), map.googleMap!!.cameraPosition.target)
        assertEquals(9f, map.googleMap!!.cameraPosition.zoom, 0f)
        assertFalse(map.markerOf("A")!!.isVisible)
    }
}
