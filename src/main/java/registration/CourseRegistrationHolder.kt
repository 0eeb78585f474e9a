package registration

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable

/**
 * A row of the registration list: the item it shows and where a tap on it leads.
 */
class CourseRegistrationHolder(view: View, val cartItem: Serializable, val onNavigate: (Bundle) -> Unit) :
    RecyclerView.ViewHolder(view) {
    val context: Context get() = itemView.context
}
