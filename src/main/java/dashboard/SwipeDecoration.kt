/*
 * Paints a swipe button behind the row that the SwipeController currently holds. Each pass fills a
 * rounded rectangle, the controller's button width wide, at the row's right edge. It centres the
 * controller's icon in that rectangle and records the rectangle for the controller.
 */
package dashboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pl.edu.velvaro.mobilny.dashboard.SwipeController

class SwipeDecoration(private val swipeController: SwipeController) : RecyclerView.ItemDecoration() {
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        swipeController.let {
            if (it.viewHolder != null) {
                val paint = Paint()
                val buttonWidth: Float = it.buttonWidth
                val itemView: View = it.viewHolder!!.itemView

                val buttonRect: RectF = RectF(itemView.right - buttonWidth, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
                paint.color = Color.parseColor("#FF89B900")
                c.drawRoundRect(buttonRect, 8f, 8f, paint)
                paint.isAntiAlias = true

                // The icon is scaled to a third of the button's width and height, and the result
                // is written back to the controller's icon field.
                it.icon = Bitmap.createScaledBitmap(it.icon!!, (buttonRect.width() / 3).toInt(), (buttonRect.height() / 3).toInt(), true)

                c.drawBitmap(
                    it.icon!!,
                    buttonRect.centerX() - it.icon!!.width / 2,
                    buttonRect.centerY() - it.icon!!.height / 2,
                    paint
                )

                // lastRect is cleared first, so it holds the button rectangle only while the swipe
                // state is RIGHT_VISIBLE and is null otherwise.
                it.lastRect = null
                if (it.swipeState == SwipeController.SwipeState.RIGHT_VISIBLE) {
                    it.lastRect = buttonRect
                }
            }
        }
    }
}
