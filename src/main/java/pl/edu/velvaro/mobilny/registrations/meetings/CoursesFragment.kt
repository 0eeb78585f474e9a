/*
 * Shows the courses that have meeting registrations, grouped by term, and opens a course's
 * meetings when one is tapped. createMainView inflates the layout, checks its three child views
 * and stores them in binding, which recyclerView then reads. buildItems turns a
 * MeetingCoursesModel into one flat list: terms in TermOrderComparator order, each followed by its
 * courses in CourseUnitNameComparator order, with every item holding that term's GroupHeader. Each
 * item carries a bundle with the course id, and onItemClicked reads it to build a
 * MeetingsFragment.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bindings.RegistrationsMeetingsCoursesBinding
import androidx.core.os.bundleOf
import utils.DisplayText
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.GroupHeader
import app.meetingsignups.CourseUnitNameComparator
import app.meetingsignups.MeetingCoursesModel
import app.meetingsignups.TermOrderComparator
import app.ui.TimestampedModel
import androidx.viewbinding.ViewBindings
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment

class CoursesFragment : UsosListFragment<CoursesViewModel, MeetingCoursesModel>(CoursesViewModel::class) {
	override val navigationItemId: Int
		get() = R.id.nav_registrations

	override val titleRes: Int
		get() = R.string.fragment_meeting_registrations_title

	override val emptyListIconRes: Int
		get() = 0

	override val emptyMessageRes: Int
		get() = R.string.fragment_meeting_registrations_empty_list

	override val isRefreshEnabled: Boolean
		get() = false

	private lateinit var binding: RegistrationsMeetingsCoursesBinding
	/**
	 * Reads the lateinit binding, so it throws if it is used before createMainView has assigned
	 * it.
	 */
	override val recyclerView get() = binding.recyclerView

	override fun createMainView(
		inflater: LayoutInflater,
		parent: SwipeRefreshLayout?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.registrations_meetings_courses, parent, false)
		// Binds the child views; the first one that is missing is reported by its id
		var missingId = R.id.icon
		val icon = ViewBindings.findChildViewById<View>(view, R.id.icon) as ImageView?
		if (icon != null) {
			missingId = R.id.recyclerView
			val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recyclerView) as RecyclerView?
			if (recyclerView != null) {
				missingId = R.id.seeAlsoPersonHint
				val seeAlsoPersonHint = ViewBindings.findChildViewById<View>(view, R.id.seeAlsoPersonHint) as TextView?
				if (seeAlsoPersonHint != null) {
					// binding is assigned only when all three views exist; otherwise the exception
					// below is thrown.
					binding = RegistrationsMeetingsCoursesBinding(view as ConstraintLayout, icon, recyclerView, seeAlsoPersonHint)
					recyclerView.layoutManager = LinearLayoutManager(inflater.context)
					return binding.root
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}

	override fun buildItems(model: MeetingCoursesModel): List<Any> {
		val items = mutableListOf<Any>()

		// Only the first and third term components are used. A term with no matching course adds
		// no items, because its header exists only inside course items.
		for ((termId, _, termNameDict) in model.terms.sortedWith(TermOrderComparator())) {
			val groupHeader = GroupHeader(DisplayText.localize(termNameDict))

			// The subtitle keeps the localized name and the unit id and drops null or empty
			// values, so a null id leaves just one entry.
			val courses = model.courses
				.sortedWith(CourseUnitNameComparator())
				.filter { it.termId == termId }
				.map { courseUnit ->
					GenericListItemContent(
						DisplayText.localize(courseUnit.courseName),
						courseUnit.courseId!!,
						listOf(DisplayText.localize(courseUnit.courseName), courseUnit.id)
							.filter { !it.isNullOrEmpty() }
							.filterNotNull(),
						bundleOf(MEETINGS_REGISTRATION_COURSES_COURSE_ID to courseUnit.courseId),
						groupHeader
					)
				}

			items.addAll(courses)
		}

		return items
	}

	companion object {
		/**
		 * The same key is used for the item bundles built in buildItems and for the lookup in
		 * onItemClicked.
		 */
		const val MEETINGS_REGISTRATION_COURSES_COURSE_ID = "MEETINGS_REGISTRATION_COURSES_COURSE_ID"
	}

	override fun onItemClicked(arguments: Bundle) {
		// A bundle without this string does nothing.
		arguments.getString(MEETINGS_REGISTRATION_COURSES_COURSE_ID)?.let { courseId ->
			val fragment = MeetingsFragment()
			fragment.arguments = bundleOf("MEETINGS_FRAGMENT_COURSE" to courseId)
			FragmentNavigator.navigate(fragment, parentFragmentManager)
		}
	}
}
