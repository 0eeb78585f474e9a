/*
 * A frame layout that inflates the no-internet layout into itself when constructed and exposes a
 * swipe-message visibility flag backed by a delegate.
 */
package pl.edu.velvaro.mobilny.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import callbacks.SwipeMessageListener

import extensions.observable

import pl.edu.up_sanok.mobilny.R

public class NoInternetView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    private val swipeMessageState = observable(SwipeMessageListener(this))

    /**
     * Reads and writes go through swipeMessageState, which was built with a SwipeMessageListener
     * for this view.
     */
    var isSwipeMessageVisible: Boolean by swipeMessageState

    init {
        LayoutInflater.from(context).inflate(R.layout.view_no_internet, this)
    }
}
