package app.handlers

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import utils.FragmentNavigator

// Asks whether to start the demo run and, if confirmed, continues the login flow in demo mode.
class DemoRunDialogTask(private val activity: LoginActivity) {

    suspend fun run() {
        val confirmed = FragmentNavigator.askConfirmation(
            activity.supportFragmentManager,
            activity.getString(R.string.demo_run_dialog)
        )
        if (confirmed) {
            // Set before the click so the login handler already runs in demo mode. Declining
            // leaves the flag untouched.
            UsosApi.setDemoRun(true)
            activity.binding.loginButton.performClick()
        }
    }
}
