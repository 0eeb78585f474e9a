/*
 * Lists the exam reports of ProtocolsModel in a RecyclerView with its own adapter over
 * ProtocolListItemView rows. A tap runs openProtocol, which settles on a session number, and then
 * onItemClicked, which opens EditGradesFragment with the report id and that number as its
 * arguments.
 */
package pl.edu.velvaro.mobilny.protocols

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.protocols.ProtocolListItemView
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import utils.FragmentNavigator
import utils.DisplayText

/**
 * The lecturer's exam reports, three lines each (course, code and term, kind); a row picks its
 * session (asking when there are several) and opens the grades of that session.
 */
class ProtocolsListFragment : UsosListFragment<ProtocolsListViewModel, ProtocolsModel>(ProtocolsListViewModel::class) {
    override val titleRes = R.string.fragment_protocols_title
    override val navigationItemId = R.id.nav_none
    override val emptyMessageRes = R.string.fragment_protocols_empty_list

    /**
     * The elements are the Protocol objects themselves, which onBindViewHolder casts back.
     */
    override fun buildItems(model: ProtocolsModel): List<Any> = model.protocols

    override fun createAdapter(elements: List<Any>): RecyclerView.Adapter<*> = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = elements.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ProtocolListItemView(parent.context).also { GenericListAdapter.applyLayoutParams(it) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val protocol = elements[position] as Protocol
            (holder.itemView as ProtocolListItemView).apply {
                getTextViewTop().text = DisplayText.localize(protocol.courseName)
                getTextViewMiddle().text = "${protocol.courseId}, ${protocol.termId}"
                getTextViewBottom().text = DisplayText.localize(protocol.description)
                setOnClickListener { openProtocol(protocol) }
            }
        }
    }

    private fun openProtocol(protocol: Protocol) {
        // launchWhenStarted runs the pick, which may wait for the user, only while the fragment is
        // at least started.
        lifecycleScope.launchWhenStarted {
            // A report with exactly one session opens it directly; otherwise the user picks from a
            // list.
            val session = if (protocol.sessions.size == 1) {
                protocol.sessions.first().number.toString()
            } else {
                FragmentNavigator.pickOption(
                    parentFragmentManager,
                    getString(R.string.fragment_grades_pick_session),
                    protocol.sessions.map { DisplayText.localize(it.description).ifBlank { getString(R.string.fragment_grades_session_no, it.number) } }.toTypedArray(),
                    protocol.sessions.map { it.number.toString() }.toTypedArray()
                )
            }
            // When pickOption yields null, nothing is opened.
            if (session != null) {
                onItemClicked(bundleOf("EXAMREP_ID" to protocol.id, "SESSION_NO" to session))
            }
        }
    }

    override fun onItemClicked(arguments: Bundle) {
        FragmentNavigator.navigate(EditGradesFragment().apply { this.arguments = arguments }, parentFragmentManager)
    }
}
