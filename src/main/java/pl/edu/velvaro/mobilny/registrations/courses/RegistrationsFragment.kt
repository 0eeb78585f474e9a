/*
 * Lists the student's course registrations, each paired with its rounds, through a
 * RegistrationRoundsAdapter. The nested view model loads the pairs with getCourseRegistrations
 * plus the load time. buildItems packs each pair into a row bundle. createAdapter hands the rows
 * to the adapter together with a round handler, which opens CoursesFragment for the chosen round.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.os.Bundle

import androidx.core.os.bundleOf

import app.ui.TimestampedModel

import registration.RegistrationRoundsAdapter
import utils.FragmentNavigator
import widgets.RegistrationRounds

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.usosapi.getCourseRegistrations

import time.Clock

/**
 * The student's course registrations with their rounds.
 */
class RegistrationsFragment : UsosListFragment<RegistrationsFragment.RegistrationsViewModel, RegistrationsFragment.RegistrationsModel>(RegistrationsViewModel::class) {
    class RegistrationsModel(
        val registrations: List<Pair<RegistrationForCourses, List<RegistrationRound>>>,
        override var lastUpdateTimestampMs: Long
    ) : TimestampedModel

    class RegistrationsViewModel(arguments: Bundle) : UsosViewModel<RegistrationsModel>(arguments) {
        override suspend fun loadData() = RegistrationsModel(getCourseRegistrations(), Clock.now())
    }

    override val titleRes = R.string.registrations_courses_title
    override val navigationItemId = R.id.nav_registrations
    override val emptyMessageRes = R.string.registrations_courses_empty

    /**
     * The registration code serves as both title and subtitle. The bundle carries the
     * registration, its rounds wrapped in RegistrationRounds, and ONLY_ACTIVE set to false.
     */
    override fun buildItems(model: RegistrationsModel): List<Any> = model.registrations.map { (registration, rounds) ->
        GenericListItemContent(registration.registrationCode, registration.registrationCode, null, bundleOf(
            "REGISTRATION_REGISTRATIONS_FRAGMENT" to registration,
            "ROUNDS_REGISTRATIONS_FRAGMENT" to RegistrationRounds(rounds),
            "ONLY_ACTIVE" to false
        ))
    }

    /**
     * buildItems produces only GenericListItemContent, so this filter drops nothing; it only
     * narrows the type.
     */
    override fun createAdapter(elements: List<Any>) =
        RegistrationRoundsAdapter(elements.filterIsInstance<GenericListItemContent>()) { round ->
            FragmentNavigator.navigate(CoursesFragment().apply {
                // The id is the argument that CoursesViewModel requires. The limit is passed as a
                // string, or as null when the round has none.
                arguments = bundleOf(
                    "COURSES_FRAGMENT_REGISTRATION_ROUND_ID" to round.id,
                    "COURSES_FRAGMENT_REGISTRATION_ROUND_LIMIT" to round.limit?.toString()
                )
            }, parentFragmentManager)
        }
}
