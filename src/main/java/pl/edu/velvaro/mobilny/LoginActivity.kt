/*
 * Handles sign-in in two steps. First, login() asks the API for a request token with the app's
 * callback address and hands it to LoginHelper.showLogin. Later, a return to that callback reaches
 * onNewIntent, which exchanges the oauth_verifier query parameter for the access token and then
 * opens MainActivity. A failure in either step shows the ApiException's message, or the generic
 * login-failed text, in a Snackbar.
 */
package pl.edu.velvaro.mobilny

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.handlers.DemoRunDialogTask
import app.handlers.RefreshClickListener
import app.handlers.RoutedClickListener
import app.handlers.ToggleClickListener
import app.ui.BaseActivity
import app.ui.LoginHelper
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import pl.edu.up_sanok.mobilny.R
import pl.edu.up_sanok.mobilny.databinding.ActivityLoginBinding
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.UsosApi

/**
 * Login: the server's approval page opens in the browser, which comes back to this activity with
 * the verifier; the access token is then saved and the main window opens.
 */
class LoginActivity : BaseActivity() {
    lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.loginButton.setOnClickListener(RoutedClickListener(this, 0))
        binding.showLoginButton.setOnClickListener(RefreshClickListener(this, 0))
        binding.adminMailButton.setOnClickListener(ToggleClickListener(this, 0))
        binding.demoRunButton.setOnClickListener { lifecycleScope.launch { DemoRunDialogTask(this@LoginActivity).run() } }
        // The launch intent goes through the same path, so an instance started by the callback
        // still completes sign-in; an ordinary launch has no verifier and stops at the early
        // return.
        onNewIntent(intent)
    }

    fun login() {
        lifecycleScope.launch {
            try {
                LoginHelper.showLogin(this@LoginActivity, UsosApi.requestToken(getString(R.string.oauth_callback)))
            } catch (e: ApiException) {
                Snackbar.make(binding.root, e.message ?: getString(R.string.login_failed), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only an intent whose data URI carries oauth_verifier goes on; a null intent, no data or
        // no such parameter returns here.
        val verifier = intent?.data?.getQueryParameter("oauth_verifier") ?: return
        lifecycleScope.launch {
            try {
                UsosApi.accessToken(applicationContext, verifier)
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                // Finishing after MainActivity starts keeps the login screen off the back stack.
                finish()
            } catch (e: ApiException) {
                Snackbar.make(binding.root, e.message ?: getString(R.string.login_failed), Snackbar.LENGTH_LONG).show()
            }
        }
    }
}
