package mapui

import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import pl.edu.velvaro.mobilny.map.UniversityMapFragment

/**
 * After the map screen's first layout the map may take markers: marks it ready and shows the
 * model if it is already loaded.
 */
class MapLayoutListener(private val rootView: CoordinatorLayout, private val fragment: UniversityMapFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.mapReady = true
        fragment.viewModel.model.value?.let { fragment.bindModel(it) }
    }
}
