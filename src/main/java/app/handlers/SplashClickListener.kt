package app.handlers

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.course.AnotherWeekChooser
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.SplashActivity
import pl.edu.velvaro.mobilny.course.CourseFragment

/**
 * kind 0 expects a SplashActivity, whose logo taps are counted; kind 1 a CourseFragment, whose
 * timetable shows another week.
 */
class SplashClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as SplashActivity).logoTapCount++
            1 -> (target as CourseFragment).lifecycleScope.launch { AnotherWeekChooser(target).chooseAnotherWeek() }
        }
    }
}
