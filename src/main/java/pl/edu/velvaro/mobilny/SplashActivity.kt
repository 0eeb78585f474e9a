/*
 * Shows the splash screen with a translucent status bar and attaches a click listener to the logo.
 * It then runs SplashInitializer in the activity's lifecycle coroutine scope, which is cancelled
 * when the activity is destroyed.
 */
package pl.edu.velvaro.mobilny

import android.content.SharedPreferences
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.handlers.SplashClickListener
import app.handlers.SplashInitializer
import app.ui.BaseActivity
import kotlinx.coroutines.launch
import pl.edu.up_sanok.mobilny.databinding.ActivitySplashBinding

class SplashActivity : BaseActivity() {
    lateinit var binding: ActivitySplashBinding

    var logoTapCount = 0

    var started = false

    lateinit var preferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        // Loaded before super.onCreate, so the preferences already exist while the base class sets
        // up.
        preferences = PreferenceManager.getDefaultSharedPreferences(this)

        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        binding.appLogo.setOnClickListener(SplashClickListener(this, 0))

        lifecycleScope.launch {
            // The argument is the launched coroutine's scope, not the activity.
            SplashInitializer(this@SplashActivity).run(this)
        }
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }
}
