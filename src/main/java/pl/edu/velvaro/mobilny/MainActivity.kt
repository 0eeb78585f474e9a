package pl.edu.velvaro.mobilny

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import app.handlers.BackStackListener
import app.ui.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.launch
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.edu.velvaro.mobilny.usosapi.getCurrentUser
import users.UserModel
import utils.BackPressHandler
import utils.FragmentNavigator

/**
 * The main window: toolbar and app bar, and the drawer whose items open the screens.
 */
class MainActivity : BaseActivity() {
    var appBar: AppBarLayout? = null
    private lateinit var drawerLayout: DrawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        appBar = findViewById(R.id.app_bar)
        drawerLayout = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(::onNavigationItemSelected)
        supportFragmentManager.addOnBackStackChangedListener(BackStackListener(this))
        if (UserModel.current() == null) loadSignedInUser()
    }

    /**
     * Screens and features that depend on who is signed in read it from UserModel.current().
     */
    private fun loadSignedInUser() {
        lifecycleScope.launch {
            try {
                UserModel.signedIn = UserModel.fromUser(getCurrentUser())
            } catch (e: ApiAuthenticationException) {
                fragmentNeedLogin(this@MainActivity)
            } catch (e: ApiException) {
                // Not known until the next start: what depends on the user stays off.
            }
        }
    }

    override fun onBackPressed() {
        val screen = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if ((screen as? BackPressHandler)?.handleBackPress() != true) super.onBackPressed()
    }

    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_about -> showAboutDialog()
            R.id.nav_registrations -> FragmentNavigator.navigate(pl.edu.velvaro.mobilny.registrations.RegistrationsFragment(), supportFragmentManager)
            R.id.nav_employee_registrations -> FragmentNavigator.navigate(pl.edu.velvaro.mobilny.seldarel.RegistrationsFragment(), supportFragmentManager)
        }
        drawerLayout.closeDrawers()
        return true
    }

    private fun showAboutDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(getString(R.string.about_version, packageManager.getPackageInfo(packageName, 0).versionName))
            .show()
    }
}
