/*
 * Binds registration list items: view type 2 is shown as a RegistrationItemView for one
 * registration and its rounds, and every other view type is handed to GenericListAdapter. Each
 * item's bundle carries a RegistrationForCourses, an optional RegistrationRounds and an
 * ONLY_ACTIVE flag. onBindViewHolder reads these and rebuilds one RegistrationRoundView per round.
 * A click on a round goes to the callback given to the constructor, while clicks on the whole item
 * go to NoOpItemClick.
 */
package registration

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.NoOpItemClick
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRoundStatus
import utils.ThemeAttrResolver
import utils.DisplayText
import widgets.RegistrationRoundView
import widgets.RegistrationRounds
import widgets.RegistrationItemView
import widgets.RoundClickCallback

class RegistrationRoundsAdapter(
    values: List<GenericListItemContent>,
    private val onRoundClicked: RoundClickCallback
) : GenericListAdapter(values, NoOpItemClick) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only view type 2 gets the custom holder. The delayed transition is started on the
            // new view, so bounds changes in its hierarchy on the next frame animate with
            // ChangeBounds over 500 ms on a fast-out-slow-in curve.
            2 -> {
                val registrationItemView = RegistrationItemView(parent.context)
                val recyclerAnimation =
                    TransitionSet().apply {
                        addTransition(ChangeBounds())
                        setDuration(500L)
                        setInterpolator(FastOutSlowInInterpolator())
                    }
                TransitionManager.beginDelayedTransition(registrationItemView, recyclerAnimation)
                RegistrationViewHolder(registrationItemView)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other view type are bound by the base class.
        if (holder is RegistrationViewHolder) {
            val registrationItem = items[position] as GenericListItemContent
            val bundle = registrationItem.bundle

            // This key must be present for every type 2 item, because the cast does not allow
            // null; a missing rounds entry instead yields an empty list.
            val registrationForCourses =
                bundle.getSerializable("REGISTRATION_REGISTRATIONS_FRAGMENT") as RegistrationForCourses

            val rounds = bundle.getSerializable("ROUNDS_REGISTRATIONS_FRAGMENT") as RegistrationRounds?
            val roundsList = rounds?.rounds ?: emptyList()
            val onlyActive = bundle.getBoolean("ONLY_ACTIVE")
            val binding = holder.content.binding
            binding.run {
                registrationCode.text = registrationForCourses.registrationCode
                root.contentDescription = registrationForCourses.registrationCode
                // The status label and text are hidden, even though the status text is still
                // filled in below.
                statusLabel.visibility = View.GONE
                statusText.visibility = View.GONE
                statusText.text = DisplayText.localize(registrationForCourses.status?.value)
                description.text = DisplayText.localize(registrationForCourses.description)
                roundsContainer.run {
                    // Holders are recycled, so the old round views are cleared first; otherwise
                    // rounds from a previously bound item would stay and the new ones would be
                    // appended after them.
                    removeAllViews()
                    for (round in roundsList) {
                        val roundView = RegistrationRoundView(holder.content.context)
                        roundView.setItemViewData(round)
                        roundView.setOnClickListener { onRoundClicked(round) }
                        addView(roundView)
                    }
                }
                // With no rounds, exactly one empty-state message is shown, chosen by ONLY_ACTIVE.
                // For example, an empty list with onlyActive true shows noActiveRounds only. If
                // there is any round, both messages are hidden.
                noRounds.visibility = if (roundsList.isEmpty() && !onlyActive) View.VISIBLE else View.GONE
                noActiveRounds.visibility = if (roundsList.isEmpty() && onlyActive) View.VISIBLE else View.GONE
                // The side bar takes the theme's blueAccent colour if at least one round is
                // ACTIVE; otherwise it is transparent, so a recycled holder never keeps the colour
                // of a previous item.
                val hasActivatedRounds = roundsList.any { it.status == RegistrationRoundStatus.ACTIVE }
                val color =
                    if (hasActivatedRounds) ThemeAttrResolver.resolveColor(holder.content.context, R.attr.blueAccent)
                    else ContextCompat.getColor(holder.content.context, android.R.color.transparent)
                barActive.setBackgroundColor(color)
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    class RegistrationViewHolder(val content: RegistrationItemView) : RecyclerView.ViewHolder(content)
}
