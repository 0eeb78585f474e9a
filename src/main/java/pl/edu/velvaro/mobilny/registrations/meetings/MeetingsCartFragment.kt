/*
 * Shows the user's meeting sign-ups grouped by term, filtered by MeetingsFilter. Two chips switch
 * the filter, and each row has sign-off and note actions. The filter lives in the view model's
 * model: setting filter copies that model into showCart, which shows it and saves it. buildItems
 * then derives the rows from the model. binding must be inflated in createMainView before
 * recyclerView is read.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.bindings.RegistrationsMeetingsCartBinding
import app.meetingsignups.FilterChipBinder
import app.meetingsignups.MeetingCartAdapter
import app.meetingsignups.MeetingsCartModel
import app.meetingsignups.MeetingsFilter
import app.meetingsignups.MeetingStartTimeComparator
import app.meetingsignups.NoteClickHandler
import app.meetingsignups.SignOffClickReference

import utils.DateUtils
import utils.GenderStringResource
import utils.DisplayText

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.GroupHeader

/**
 * The user's sign-ups for meeting dates, by term, upcoming ones or all; each can be signed off.
 */
class MeetingsCartFragment : UsosListFragment<MeetingsCartViewModel, MeetingsCartModel>(MeetingsCartViewModel::class) {
    /**
     * lateinit: any access before createMainView throws.
     */
    lateinit var binding: RegistrationsMeetingsCartBinding

    override val titleRes = R.string.fragment_meetings_cart_title
    override val navigationItemId = R.id.nav_registrations
    override val emptyMessageRes = R.string.message_no_meetings
    override val recyclerView get() = binding.recyclerView

    /** The shown sign-ups; setting it shows the cart again with the new filter. */
    var filter: MeetingsFilter
        get() = viewModel.model.value?.filter ?: MeetingsFilter.UPCOMING
        set(value) {
            // With no model yet, the new value is dropped, and the getter keeps returning
            // UPCOMING.
            viewModel.model.value?.let { showCart(it.copy(filter = value), true) }
        }

    override fun createMainView(inflater: LayoutInflater, parent: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        binding = RegistrationsMeetingsCartBinding.inflate(inflater, parent, true)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        return binding.root
    }

    /** Shows the cart model; with save it is kept as the screen's model. */
    fun showCart(model: MeetingsCartModel, save: Boolean) {
        // LiveData.value must be set on the main thread. save additionally stores the model
        // through the view model.
        viewModel.model.value = model
        if (save) viewModel.saveModel(model)
    }

    fun refresh() = reload()

    override fun bindModel(model: MeetingsCartModel) {
        // The binder gets the model and this fragment. Each call links one chip to one filter
        // value.
        val binder = FilterChipBinder(model, this)
        binder(binding.upcomingFilterChip, MeetingsFilter.UPCOMING)
        binder(binding.allFilterChip, MeetingsFilter.ALL)
    }

    override fun createAdapter(elements: List<Any>) =
        MeetingCartAdapter(elements.filterIsInstance<GenericListItemContent>(), SignOffClickReference(this), NoteClickHandler(this))

    /**
     * For each term, one header object is created and attached to every row of that term; the
     * header is not a separate item. Rows keep only sign-ups whose meeting term id matches, so a
     * meeting without a term is never shown. Past start times are dropped unless the filter is
     * ALL. For example, with two sign-ups in term T1, one of them past, UPCOMING gives one row and
     * ALL gives two.
     */
    override fun buildItems(model: MeetingsCartModel): List<Any> = model.terms.flatMap { term ->
        val header = GroupHeader(DisplayText.localize(term.name))
        model.meetings
            .filter { it.meetingDate.meeting.term?.id == term.id }
            .filter { model.filter == MeetingsFilter.ALL || !DateUtils.isPast(it.meetingDate.startTime) }
            .sortedWith(MeetingStartTimeComparator())
            .map {
                // The sign-up id is the subtitle, and the whole sign-up goes into the bundle.
                GenericListItemContent(DisplayText.localize(it.meetingDate.meeting.name), it.id, null,
                    bundleOf("MEETINGS_CART_FRAGMENT_MEETING" to it), header)
            }
    }

    companion object {
        /**
         * Resource ids of the male and female forms of the sign-off success message.
         */
        val genderStrings = GenderStringResource(
            R.string.fragment_meeting_date_sign_off_success_message_male,
            R.string.fragment_meeting_date_sign_off_success_message_female
        )
    }
}
