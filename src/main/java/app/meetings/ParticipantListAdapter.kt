/*
 * RecyclerView adapter that shows users as PersonView rows with a metadata line. Clicking a row
 * passes the user in a bundle to onItemClick and then collapses the row. Each row gets a fresh
 * PersonView sized full width and wrap height, and every position uses view type 0.
 */
package app.meetings

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import users.UserModel
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView
import utils.AnimationUtils

internal class ParticipantListAdapter(
    private val context: Context,
    private val items: List<UserModel>,
    private val onItemClick: (Bundle) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val user = items[position]
        val holder = viewHolder as PersonViewHolder
        val personView = holder.personView
        // Remains empty when no branch applies. That happens for a teacher with a name but no
        // identity, or for a user with neither a name nor an identity.
        var metadata = ""


        val fullName = user.fullName;

        // A non-teacher with a name shows just the name. For example, a name of "Jan Nowak" gives
        // the metadata "Jan Nowak".
        if (!fullName.isNullOrBlank() && user.type != UserModel.Type.AC_TEACHER) {
            metadata = fullName
        } else if (!fullName.isNullOrBlank() && user.type == UserModel.Type.AC_TEACHER && !user.identity.isNullOrBlank()) {
            // A teacher with both a name and an identity gets a formatted string built from the
            // two.
            metadata = holder.personView.context.getString(
                R.string.fragment_employee_meeting_participant_adding_from_usos_ac_teacher_identity_details,
                fullName,
                user.identity
            )
        } else if (fullName.isNullOrBlank() && !user.identity.isNullOrBlank()) {
            // Without a name, only the identity is formatted, whatever the user's type.
            metadata = holder.personView.context.getString(
                R.string.fragment_employee_meeting_participant_adding_from_usos_user_identity_details,
                user.identity
            )
        }
        personView.showUser(user, metadata, false)
        // The selected user travels under this bundle key, so the receiving side must read the
        // same key.
        personView.setOnPersonClickListener {
            onItemClick(bundleOf("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_SELECTED_PARTICIPANT" to user))
            // Collapse runs after the callback, so the callback sees the row before it animates
            // away.
            AnimationUtils.collapse(personView)
        }
        // Called on every bind, including for recycled views.
        FragmentNavigator.setupItem(personView, context, true)
    }

    /**
     * Creates a fresh PersonView for each new holder, with no layout inflation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        val personView = PersonView(context)
        personView.setLayoutParams(layoutParams)
        return PersonViewHolder(personView)
    }

    /**
     * Always 0, so every row shares one holder type and pool.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Holder that keeps the PersonView so onBindViewHolder can reach it without a cast.
     */
    internal class PersonViewHolder(internal val personView: PersonView) :
        RecyclerView.ViewHolder(personView)
}
