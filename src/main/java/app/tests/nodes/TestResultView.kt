package app.tests.nodes

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

/**
 * A result card of the student's course test (grade or points node): its [details] open under the
 * [container] with the [arrow]; [onExpand] loads the chart the first time.
 */
abstract class TestResultView(context: Context) : RelativeLayout(context) {
    abstract val details: View
    abstract val arrow: ImageView
    abstract val container: View

    abstract fun onExpand()
}
