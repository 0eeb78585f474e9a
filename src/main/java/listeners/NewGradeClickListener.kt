package listeners

import android.view.View
import dashboard.GradesAdapter
import pl.edu.velvaro.mobilny.GradesModule.GradesFragment
import utils.FragmentNavigator

/**
 * A click on a dashboard row; kind 1 is a new grade (item) of a GradesAdapter (owner): it opens
 * the grades screen.
 */
class NewGradeClickListener(private val kind: Int, private val item: Any, private val owner: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        val adapter = owner as GradesAdapter
        FragmentNavigator.navigate(GradesFragment(), adapter.fragmentManager)
    }
}
