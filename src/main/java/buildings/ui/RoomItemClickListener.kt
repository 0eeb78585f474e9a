/*
 * Sends the clicked room's id as room_id to the adapter's callback; a room with a null id is
 * ignored.
 */
package buildings.ui

import android.view.View
import androidx.core.os.bundleOf

class RoomItemClickListener(private val adapter: RoomsAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.items[position].id?.let {
            adapter.onItemClick(bundleOf("room_id" to it))
        }
    }
}
