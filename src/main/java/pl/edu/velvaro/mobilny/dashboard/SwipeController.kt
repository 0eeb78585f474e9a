/*
 * ItemTouchHelper callback that allows only left swipes and no dragging. While a row is drawn, it
 * records which row is being swiped and whether the row has moved at least one button width;
 * SwipeDecoration reads that state. When the helper reports a finished swipe, the callback clears
 * the state and passes the row's adapter position to onConfirmed.
 */
package pl.edu.velvaro.mobilny.dashboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import pl.edu.up_sanok.mobilny.R

/**
 * Swiping a row to the left shows a button behind it (drawn by SwipeDecoration); a full swipe
 * confirms it with the row's position.
 */
class SwipeController(context: Context, private val onConfirmed: (Int) -> Unit) : ItemTouchHelper.Callback() {
    enum class SwipeState { GONE, RIGHT_VISIBLE }

    /** The row being swiped, null when none is. */
    var viewHolder: RecyclerView.ViewHolder? = null
    /**
     * 72 dp converted to pixels, for example 216 at density 3.
     */
    val buttonWidth = 72 * context.resources.displayMetrics.density
    /**
     * The !! throws at construction if the drawable cannot be loaded.
     */
    var icon: Bitmap? = ContextCompat.getDrawable(context, R.drawable.ic_check_green_24dp)!!.toBitmap()
    var lastRect: RectF? = null
    var swipeState = SwipeState.GONE

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(0, ItemTouchHelper.LEFT)

    /**
     * Returning false refuses every move; no drag flag is set anyway.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The state is cleared before the callback, which may bind the list again.
        this.viewHolder = null
        swipeState = SwipeState.GONE
        onConfirmed(viewHolder.adapterPosition)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // Only a leftward offset keeps the row; at rest or when moving right, no row is held.
        this.viewHolder = if (dX < 0) viewHolder else null
        // The state becomes RIGHT_VISIBLE once the row has moved a full button width, for example
        // a dX of -216 or less at density 3.
        swipeState = if (-dX >= buttonWidth) SwipeState.RIGHT_VISIBLE else SwipeState.GONE
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
