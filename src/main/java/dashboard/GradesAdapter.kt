/*
 * RecyclerView adapter for grade items on the dashboard, one inflated row per item. Binding
 * localizes and shortens each name, then attaches a NewGradeClickListener that gets the item and
 * this adapter.
 */
package dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import grades.GradeItem
import utils.DisplayText
import pl.edu.up_sanok.mobilny.R
import listeners.NewGradeClickListener

class GradesAdapter(
        private val items: List<GradeItem>,
        val fragmentManager: FragmentManager?
) : RecyclerView.Adapter<GradeViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GradeViewHolder, position: Int) {
        val item = items[position]
        var name = DisplayText.localize(item.name)
        // Names longer than 25 characters keep their first 25 and gain an ellipsis, so a
        // 30-character name shows as 25 characters plus "...".
        if (name.length > 25) {
            name = "${name.substring(0, 25)}..."
        }
        holder.titleView.text = name
        // The first argument selects which action the shared listener performs
        holder.itemView.setOnClickListener(
                NewGradeClickListener(
                        1,
                        item,
                        this
                )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing false for attachToRoot lets RecyclerView add the row to the parent itself.
        val view = inflater.inflate(R.layout.dashboard_new_grade_item, parent, false)

        return GradeViewHolder(view)
    }
}
