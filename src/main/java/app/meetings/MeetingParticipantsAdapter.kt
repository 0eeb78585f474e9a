/*
 * Generic list adapter that adds a participant row type built as a ParticipantItemView. The four
 * row-level callbacks given to the constructor are attached to each view once, when view type 2 is
 * created. Each bind only pushes the MeetingParticipant from the item's bundle and a fresh click
 * listener. Holders and view types it does not handle go to GenericListAdapter.
 */
package app.meetings

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.util.ViewUtils

import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class MeetingParticipantsAdapter(
    context: Context,
    values: List<Any>,
    onClick: (Bundle) -> Unit,
    private val onRejectionReasonClick: (String, String) -> Unit,
    private val onAcceptParticipantClick: (Bundle) -> Unit,
    private val onRejectParticipantClick: (Bundle) -> Unit,
    private val onSendEmailClick: (Bundle) -> Unit
) : GenericListAdapter(values, onClick) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ParticipantViewHolder rows are handled here; others are bound by the base class and
        // the method returns.
        @Suppress("NAME_SHADOWING") val holder = holder as? ParticipantViewHolder ?: run {
            super.onBindViewHolder(holder, position)
            return
        }
        val item = items[position] as GenericListItemContent
        // Requires a MeetingParticipant stored under this key in the item's bundle, or the cast
        // throws.
        @Suppress("UNCHECKED_CAST") val participant = item.bundle.getSerializable("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT") as MeetingParticipant
        holder.participantView.apply {
            setItemViewData(participant)
            setOnClickListener(ActionClickListener(0, this@MeetingParticipantsAdapter, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        2 -> ParticipantItemView(parent.context)
            .apply {
                ViewUtils.applyDefaultItemPadding(this)
                // Handlers are set at creation, so a recycled view keeps them and binding never
                // needs to reassign them.
                onRejectionClick = onRejectionReasonClick
                acceptParticipantClickHandler = onAcceptParticipantClick
                rejectParticipantClickHandler = onRejectParticipantClick
                onSendEmailClickHandler = onSendEmailClick
            }
            .run(MeetingParticipantsAdapter::ParticipantViewHolder)
        else -> super.onCreateViewHolder(parent, viewType)
    }

    class ParticipantViewHolder(val participantView: ParticipantItemView) : RecyclerView.ViewHolder(participantView)
}
