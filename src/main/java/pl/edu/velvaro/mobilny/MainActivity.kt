package pl.edu.velvaro.mobilny

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.handlers.BackStackListener
import app.handlers.LicenseClickListener
import app.handlers.MultiClickListener
import app.handlers.UnitClickListener
import app.ui.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.launch
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.changelog.ChangelogFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.needLogin
import pl.edu.velvaro.mobilny.usosapi.getCurrentUser
import users.UserModel
import utils.BackPressHandler
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.information.GuideChaptersListFragment
import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.GradesModule.GradesFragment
import pl.edu.velvaro.mobilny.administrativedocs.AdministrativeDocumentsFragment
import pl.edu.velvaro.mobilny.attendance.UserAttendanceListsFragment
import pl.edu.velvaro.mobilny.eID.CardViewActivity
import pl.edu.velvaro.mobilny.barcode.BarcodeScanFragment
import pl.edu.velvaro.mobilny.calendar.CalendarFragment
import pl.edu.velvaro.mobilny.evdatra.EvdaTraFragment
import pl.edu.velvaro.mobilny.map.UniversityMapFragment
import pl.edu.velvaro.mobilny.search.SearchFragment
import pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment

/**
 * The main window: toolbar and app bar, and the drawer whose items open the screens.
 */
class MainActivity : BaseActivity() {
    var appBar: AppBarLayout? = null
    /** Taps counted by the about dialog's seven-tap opener of the features screen. */
    var clickCount = 0
    private lateinit var drawerLayout: DrawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // A title set through the action bar keeps the activity's label from replacing the screens' own titles.
        supportActionBar?.title = title
        appBar = findViewById(R.id.app_bar)
        drawerLayout = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(::onNavigationItemSelected)
        supportFragmentManager.addOnBackStackChangedListener(BackStackListener(this))
        if (UserModel.current() == null) loadSignedInUser()
        if (savedInstanceState == null) {
            // The home screen is the first entry of the back stack: going back from it ends the app.
            FragmentNavigator.navigate(DashboardFragment(), supportFragmentManager)
            showChangelogOnVersionChange()
            openFromIntent()
        }
    }

    /**
     * A notification's tap opens the screen it tells of: a diploma exam report to sign, or the grades.
     */
    private fun openFromIntent() {
        when {
            intent.getStringExtra("ACTION") == "EXAM_REPORT_TO_SIGN" -> FragmentNavigator.navigate(
                SignDiplomaExamReportFragment().apply { arguments = bundleOf("report_id" to intent.getStringExtra("REPORT_ID")) },
                supportFragmentManager)
            intent.hasExtra("GRADES") -> FragmentNavigator.navigate(GradesFragment(), supportFragmentManager)
        }
    }

    /**
     * "What's new" shows once after the app's version changes (not on the first run).
     */
    private fun showChangelogOnVersionChange() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        val shownFor = preferences.getString("changelog_version", null)
        if (shownFor != version) {
            preferences.edit().putString("changelog_version", version).apply()
            if (shownFor != null) ChangelogFragment().show(supportFragmentManager, "changelog")
        }
    }

    /**
     * Screens and features that depend on who is signed in read it from UserModel.current().
     */
    private fun loadSignedInUser() {
        lifecycleScope.launch {
            try {
                UserModel.signedIn = UserModel.fromUser(getCurrentUser())
            } catch (e: ApiAuthenticationException) {
                needLogin(this@MainActivity)
            } catch (e: ApiException) {
                // Not known until the next start: what depends on the user stays off.
            }
        }
    }

    /** The saved sign-in no longer works: sign in again. */
    fun handleAuthenticationError() = needLogin(this)

    override fun onBackPressed() {
        val screen = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if ((screen as? BackPressHandler)?.handleBackPress() == true) return
        // At the home screen (the first entry of the back stack) going back asks before closing the app.
        if (supportFragmentManager.backStackEntryCount == 1) showExitDialog() else super.onBackPressed()
    }

    private fun showExitDialog() {
        val dialog = AlertDialog.Builder(this).setMessage(R.string.exit_question)
            .setPositiveButton(R.string.yes, null).setNegativeButton(R.string.no, null).show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(UnitClickListener(0, dialog, this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_options, menu)
        menuInflater.inflate(R.menu.main_overflow, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.action_about -> showAboutDialog()
            // On the home screen the toolbar's search opens the global search.
            item.itemId == R.id.action_search && supportFragmentManager.findFragmentById(R.id.fragment_container) is DashboardFragment ->
                FragmentNavigator.navigate(SearchFragment(), supportFragmentManager)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** The app's name and version, its licences, and (after seven taps on the logo or name) the features screen. */
    private fun showAboutDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_about, null)
        view.findViewById<TextView>(R.id.aboutVersion).text =
            getString(R.string.about_version, packageManager.getPackageInfo(packageName, 0).versionName)
        val dialog = AlertDialog.Builder(this).setView(view).setPositiveButton(R.string.dialog_ok, null).show()
        view.findViewById<View>(R.id.aboutLicenses).setOnClickListener(LicenseClickListener(0, this, dialog))
        val taps = MultiClickListener(0, this, dialog)
        view.findViewById<View>(R.id.aboutLogo).setOnClickListener(taps)
        view.findViewById<View>(R.id.aboutTitle).setOnClickListener(taps)
    }

    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_about -> FragmentNavigator.navigate(GuideChaptersListFragment(), supportFragmentManager)
            R.id.nav_surveys_about_me -> FragmentNavigator.navigate(pl.edu.velvaro.mobilny.surveys.SurveysAboutMeListFragment(), supportFragmentManager)
            R.id.nav_registrations -> FragmentNavigator.navigate(pl.edu.velvaro.mobilny.registrations.RegistrationsFragment(), supportFragmentManager)
            R.id.nav_employee_registrations -> FragmentNavigator.navigate(pl.edu.velvaro.mobilny.seldarel.RegistrationsFragment(), supportFragmentManager)
            R.id.nav_attendance -> FragmentNavigator.navigate(UserAttendanceListsFragment(), supportFragmentManager)
            R.id.nav_umail -> FragmentNavigator.navigate(pl.edu.velvaro.mobilny.umail.UsosMailFragment(), supportFragmentManager)
            R.id.nav_map -> FragmentNavigator.navigate(UniversityMapFragment(), supportFragmentManager)
            R.id.nav_calendar -> FragmentNavigator.navigate(CalendarFragment(), supportFragmentManager)
            R.id.nav_scan -> FragmentNavigator.navigate(BarcodeScanFragment(), supportFragmentManager)
            R.id.nav_eid -> startActivity(Intent(this, CardViewActivity::class.java))
            R.id.nav_administrative_documents -> FragmentNavigator.navigate(AdministrativeDocumentsFragment(), supportFragmentManager)
            R.id.nav_tests -> FragmentNavigator.navigate(pl.edu.velvaro.mobilny.tests.CourseTestsFragment(), supportFragmentManager)
            R.id.nav_employee_tests -> FragmentNavigator.navigate(pl.edu.velvaro.mobilny.employeetests.TestNodesFragment(), supportFragmentManager)
            R.id.nav_evdatra -> FragmentNavigator.navigate(EvdaTraFragment(), supportFragmentManager)
        }
        drawerLayout.closeDrawers()
        return true
    }
}
