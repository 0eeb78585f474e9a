package app.handlers

import android.view.View
import pl.edu.velvaro.mobilny.SplashActivity

/**
 * kind 0 expects a SplashActivity, whose logo taps are counted.
 */
class SplashClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as SplashActivity).retryCount++
        }
    }
}
