/*
 * Routes a click to one of five actions chosen by kind: removing a group, showing a card's back
 * side, changing the meeting participants filter, expanding or collapsing a meeting date's
 * details, or passing a registration round to a callback. target and argument arrive as Any and
 * are cast only inside the chosen branch.
 */
package app.groups

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import cards.CardItem
import cards.CardSide
import app.cardviews.CardItemView
import groupdata.SortableItem
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.meetings.ListType
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import meetings.timetable.MeetingDateView
import utils.AnimationUtils
import util.CardDialogs

class GroupClickListener(
        private val kind: Int,
        private val target: Any,
        private val argument: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // kind picks the branch and fixes what target and argument must be; wrong types throw
        // ClassCastException on click. Branches 0 and 1 remove the group and show the card's back
        // side.
        when(kind){
            0 -> {
                val groupItem = this.target as GroupItemView
                val group = this.argument as SortableItem
                groupItem.onGroupRemoveListener(group.id)
            }
            1 -> {
                val cardItemView = this.target as CardItemView
                val cardItem = this.argument as CardItem
                CardDialogs.showCardSide(cardItemView.context, cardItem.user, cardItem.cardNumber, CardSide.BACK_SIDE)
            }
            2 -> {
                val fragment = this.target as MeetingParticipantsFragment
                val listType = this.argument as ListType
                val viewModel = fragment.viewModel
                val state = viewModel.model.value
                // With no current model value the click does nothing.
                if (state != null) {
                    // Only filter changes. The copied state becomes the model's value and is also
                    // handed to saveModel.
                    val newState = state.copy(filter = listType)
                    viewModel.model.value = newState
                    viewModel.saveModel(newState)
                }
            }
            3 -> {
                val context = this.target as Context
                val binding = (this.argument as MeetingDateView).binding
                // A null view throws here, before the details are touched.
                AnimationUtils.toggleRotation(v!!)
                val details = binding.groupDetails
                // The label is picked from visibility before the animation runs. Visible details
                // are about to collapse, so the view gets the expand label.
                v.contentDescription = context.getString(
                        if (details.isVisible)
                            R.string.accessibility_expand
                        else
                            R.string.accessibility_hide
                )
                if (details.isVisible)
                    AnimationUtils.collapse(details)
                else
                    AnimationUtils.expand(details, binding.root)
            }
            else -> {
                // Negative kinds and kinds above 3 land here. The function type is not checked at
                // runtime, so a wrong lambda fails only when called.
                val listener = this.target as (RegistrationRound) -> Unit
                val round = this.argument as RegistrationRound

                listener(round)

            }
        }

    }
}
