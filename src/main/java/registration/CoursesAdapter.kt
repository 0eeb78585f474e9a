/*
 * Turns a mixed list into course rows, keeping only GenericListItemContent entries; each row reads
 * its CourseRegistrationDetails and optional programme list back out of the item's bundle. Binding
 * fills in the title and subtitle and shows exactly one of the two buttons, chosen by
 * isRegistered. Every tap goes to one of the four host callbacks with a bundle that the host reads
 * by the keys shown here.
 */
package registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails

/**
 * Course rows of a registration round: name and code (tap opens the course), "sign on" for a course the student
 * is not registered for (through the programme choice when it needs one) and "sign off" for one they are.
 */
class CoursesAdapter(
    values: List<Any>,
    val onCourseClick: (Bundle) -> Unit,
    private val onSignOnClick: (Bundle?) -> Unit,
    private val onSignOffClick: (Bundle?) -> Unit,
    private val onProgrammeSelection: (Bundle?) -> Unit
) : RecyclerView.Adapter<CoursesAdapter.ViewHolder>() {
    /**
     * Entries of any other type are dropped, so positions and getItemCount count this filtered
     * list, not values.
     */
    private val items = values.filterIsInstance<GenericListItemContent>()

    /**
     * Looks up the row's four views once per inflated row, so binding does no findViewById calls.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.textViewCourseName)
        val code: TextView = view.findViewById(R.id.textViewCourseCode)
        val signOn: View = view.findViewById(R.id.buttonSignOn)
        val signOff: View = view.findViewById(R.id.buttonSignOff)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.registrations_courses_item, parent, false))

    /**
     * The list cast is unchecked because the bundle only returns Serializable, and
     * getSerializable(String) is deprecated on newer Android.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The details entry must be present, because a missing or mistyped value makes this cast
        // throw during binding.
        val details = item.bundle.getSerializable("COURSES_FRAGMENT_REGISTRATION_ROUND_COURSE") as CourseRegistrationDetails
        // The programme list may be absent; null becomes an empty list when it is passed on below.
        val programmes = item.bundle.getSerializable("COURSES_FRAGMENT_PROGRAMMES") as List<StudentProgramme>?
        holder.name.text = item.title
        holder.code.text = item.subtitle
        // A tap anywhere on the row passes the item's whole bundle, not only the details.
        holder.itemView.setOnClickListener { onCourseClick(item.bundle) }
        // Both visibilities are set on every bind, so a recycled row never keeps the other
        // course's button.
        holder.signOn.visibility = if (details.isRegistered) View.GONE else View.VISIBLE
        holder.signOff.visibility = if (details.isRegistered) View.VISIBLE else View.GONE
        holder.signOn.setOnClickListener {
            // isPinRequired is nullable, and only true goes through programme selection; false and
            // null sign on directly.
            if (details.isPinRequired == true) {
                // The programmes are copied into an ArrayList so that the bundle holds a
                // Serializable list.
                onProgrammeSelection(bundleOf(
                    "COURSES_ITEM_VIEW_COURSE_REGISTRATION" to details,
                    "COURSES_ITEM_VIEW_USER_PROGRAMMES" to ArrayList(programmes.orEmpty())
                ))
            } else {
                // No programme is chosen on this path, so the selected-programme key is sent as
                // null.
                onSignOnClick(bundleOf(
                    "COURSES_ITEM_VIEW_COURSE_REGISTRATION" to details,
                    "COURSES_ITEM_VIEW_SELECTED_PROGRAMME" to null
                ))
            }
        }
        holder.signOff.setOnClickListener { onSignOffClick(bundleOf("COURSES_ITEM_VIEW_COURSE_REGISTRATION" to details)) }
    }
}
