/*
 * Keeps one recycled row's title text view, found once when the holder is built.
 */
package dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.edu.up_sanok.mobilny.R

class GradeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.gradeTitle)
}
