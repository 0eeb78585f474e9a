/*
 * Shows one university user's profile: a header view placed inside a ListView holds personal
 * details, contact rows, study programmes, employment positions, exam reports, course tests and
 * coordinated courses, while the list body shows timetable entries for a chosen range. bindModel
 * rebuilds all five of the adapter's timetable item lists from the model on every call, then calls
 * renderModel to fill the header. Range tabs go through onClick to selectRange, which only
 * switches the adapter's range and the labels, because every range's items already exist. The
 * fragment is the shared click listener for tabs and rows, and it reads course, term and unit ids
 * from view tags that renderModel sets.
 */
package pl.edu.velvaro.mobilny.userdisplay

import adapters.UserDisplayAdapter
import adapters.UserDisplayAdapter.TimetableRange
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import coil.load
import coil.transform.CircleCropTransformation
import avatars.AvatarColors
import databinding.FragmentUserInfoFacultiesBinding
import databinding.UserDisplayBinding
import items.DayHeaderItem
import app.model.TimetableEntry
import java.util.Calendar
import users.UserModel
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.entities.crstests.CourseTest
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.progs.ProgrammeStatus
import pl.edu.velvaro.mobilny.entities.users.EmailAccess
import pl.edu.velvaro.mobilny.meetingstimetable.MeetingsTimetableFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import app.timetable.entries.TimetableBlock
import userviews.CourseTestClickListener
import userviews.CourseTestView
import userviews.ExamReportClickListener
import userviews.ExamReportView
import utils.ActivityLauncher
import utils.DateUtils
import utils.FragmentNavigator
import utils.DisplayText
import utils.TimetableUtils

/**
 * createMainView must run before bindModel, because binding, listView and adapter are lateinit and
 * are set only there.
 */
class UserDisplayFragment : UsosFragment<UserViewModel, UserModel>(UserViewModel::class), View.OnClickListener {
	lateinit var fragmentView: View
	/**
	 * Taken from the "USER_ID" argument and passed on unchanged, possibly null, to the meetings
	 * timetable fragment.
	 */
	var userId: String? = null

	override val titleRes: Int = R.string.fragment_employee_title
	override val navigationItemId: Int = R.id.nav_none

	lateinit var binding: UserDisplayBinding
	lateinit var listView: ListView
	lateinit var adapter: UserDisplayAdapter

	/**
	 * Kept across bindModel calls so that a refresh restores the tapped tab's range in the adapter
	 * and its date label; starts as TODAY to match the tab that createMainView selects.
	 */
	var timetableRange = TimetableRange.TODAY
	/**
	 * Read once in createMainView; when false, bindModel hides the timetable header, its title and
	 * its separator.
	 */
	var timetableEnabled = true

	override fun createMainView(inflater: LayoutInflater, container: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
		userId = arguments?.getString("USER_ID")

		// With attachToRoot true, inflate returns the container it attached to, so fragmentView is
		// that container and listView is looked up inside it.
		fragmentView = inflater.inflate(R.layout.fragment_employee, container, true)
		listView = fragmentView.findViewById(R.id.listView)
		adapter = UserDisplayAdapter(requireContext())

		// Inflated with listView as parent only to get list layout params, then attached as a
		// non-selectable header view below.
		binding = UserDisplayBinding.inflate(inflater, listView, false)

		binding.fragmentTimetableListHeader.textViewToday.apply {
			setOnClickListener(this@UserDisplayFragment)
			isSelected = true
		}

		with(binding.fragmentTimetableListHeader) {
			textViewTomorrow.setOnClickListener(this@UserDisplayFragment)
			textViewWeek.setOnClickListener(this@UserDisplayFragment)
			textViewNextWeek.setOnClickListener(this@UserDisplayFragment)
			textViewAnotherWeek.setOnClickListener(this@UserDisplayFragment)
		}

		binding.meetingsContainer.setOnClickListener(this)

		// The header is added before the adapter is set; older platform versions required that
		// order.
		listView.addHeaderView(binding.root, null, false)
		listView.adapter = adapter

		timetableEnabled = FeaturesChecker.isEnabled(Feature.Module.Timetable)
		FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Meetings)

		arguments?.getString("USER_TITLE")
		return fragmentView
	}

	override fun bindModel(model: UserModel) {
		adapter.setListener(this)
		// Every list is cleared first, so calling bindModel again on refresh does not duplicate
		// entries.
		listOf(
			adapter.todayItems,
			adapter.tomorrowItems,
			adapter.weekItems,
			adapter.nextWeekItems,
			adapter.selectedWeekItems
		).forEach { it.clear() }
		adapter.timetableRange = timetableRange

		val cal = Calendar.getInstance()
		// SELECTED_WEEK falls to the else branch here because its label depends on
		// model.selectedWeek and is written further down.
		when (timetableRange) {
			TimetableRange.TODAY -> updateDayLabel(cal)
			TimetableRange.TOMORROW -> {
				// DAY_OF_YEAR addition rolls over months and years, e.g. the 31st of December
				// becomes the 1st of January.
				cal.add(Calendar.DAY_OF_YEAR, 1)
				updateDayLabel(cal)
			}
			TimetableRange.WEEK -> {
				updateWeekLabel(cal)
			}
			TimetableRange.NEXT_WEEK -> {
				// Seven days later lands in the next week; updateWeekLabel then moves the calendar
				// to that week's start before formatting.
				cal.add(Calendar.DAY_OF_YEAR, 7)
				updateWeekLabel(cal)
			}
			else -> {}
		}

		val timeTableRes = model.timetable

		val todayDate = TimetableUtils.today()
		val todayTimetable = timeTableRes.filter { b -> TimetableUtils.matches(b, todayDate.time) }

		for (block: TimetableBlock in todayTimetable) {
			// Today's and tomorrow's lists give each block its own header carrying its time range,
			// so the list alternates header and entry; a null time range gives an empty header
			// text.
			adapter.todayItems.add(DayHeaderItem(DateUtils.formatTimeRange(block.startTime, block.endTime) ?: ""))
			adapter.notifyDataSetChanged()
			adapter.todayItems.add(TimetableEntry(block))
			adapter.notifyDataSetChanged()
		}

		val tomorrowDate = TimetableUtils.today()
		// Adding to DAY_OF_MONTH also rolls over into the next month when needed.
		tomorrowDate.add(Calendar.DAY_OF_MONTH, 1)
		val tomorrowTimetable = timeTableRes.filter { b -> TimetableUtils.matches(b, tomorrowDate.time) }

		for (block: TimetableBlock in tomorrowTimetable) {
			adapter.tomorrowItems.add(DayHeaderItem(DateUtils.formatTimeRange(block.startTime, block.endTime) ?: ""))
			adapter.notifyDataSetChanged()
			adapter.tomorrowItems.add(TimetableEntry(block))
			adapter.notifyDataSetChanged()
		}

		val days = resources.getStringArray(R.array.days_of_week)

		// currentWeek returns seven per-day lists indexed like days_of_week; only days that have
		// blocks get a day-name header followed by their entries.
		for (i in 0 until 7) {
			if (TimetableUtils.currentWeek(timeTableRes)[i].isNotEmpty()) {
				adapter.weekItems.add(DayHeaderItem(days[i]))
				adapter.notifyDataSetChanged()
				for (block in TimetableUtils.currentWeek(timeTableRes)[i]) {
					adapter.weekItems.add(TimetableEntry(block))
					adapter.notifyDataSetChanged()
				}
			}
		}

		for (i in 0 until 7) {
			if (TimetableUtils.nextWeek(timeTableRes)[i].isNotEmpty()) {
				adapter.nextWeekItems.add(DayHeaderItem(days[i]))
				adapter.notifyDataSetChanged()
				for (block in TimetableUtils.nextWeek(timeTableRes)[i]) {
					adapter.nextWeekItems.add(TimetableEntry(block))
					adapter.notifyDataSetChanged()
				}
			}
		}

		// Blocks of the chosen week, grouped by day starting from the beginning of that week
		val selectedWeekItems = ArrayList<Any>()
		// A null selected-week timetable gives an empty list for this range, and a null selected
		// week falls back to the current date.
		val selectedTimetable = model.selectedWeekTimetable ?: emptyList()
		val dayInWeek = model.selectedWeek ?: Calendar.getInstance()
		val weekDays = ArrayList<List<TimetableBlock>>()
		// Cloned because startOfWeek and the day stepping below change the calendar in place, and
		// model.selectedWeek is still needed for the label.
		val day = dayInWeek.clone() as Calendar
		DateUtils.startOfWeek(day)
		// weekDays[i] is paired with days[i] below, so the week start that startOfWeek gives must
		// match the first entry of days_of_week.
		for (i in 0 until 7) {
			weekDays.add(selectedTimetable.filter { b -> TimetableUtils.matches(b, day.time) })
			day.add(Calendar.DAY_OF_MONTH, 1)
		}
		for (i in 0 until 7) {
			if (weekDays[i].isNotEmpty()) {
				selectedWeekItems.add(DayHeaderItem(days[i]))
				for (block in weekDays[i]) {
					selectedWeekItems.add(TimetableEntry(block))
				}
			}
		}
		// Unlike the other ranges, this list is built locally and swapped in with one
		// notification.
		adapter.selectedWeekItems.clear()
		adapter.selectedWeekItems.addAll(selectedWeekItems)
		adapter.notifyDataSetChanged()

		if (timetableRange == TimetableRange.SELECTED_WEEK) {
			// updateWeekLabel moves the calendar it receives to the end of its week, so
			// model.selectedWeek is changed by this call but stays in the same week.
			updateWeekLabel(model.selectedWeek ?: Calendar.getInstance())
		}

		// The timetable section is hidden when the module is off or the user has no meetings.
		if (!timetableEnabled || model.meetingsCount == 0) {
			binding.fragmentTimetableListHeader.root.visibility = View.GONE
			binding.textViewTimetableText.visibility = View.GONE
			binding.viewSeparator5.visibility = View.GONE
		}

		// The "no activities" text is shown only when the adapter holds nothing for the current
		// range.
		binding.fragmentTimetableListHeader.textViewNoActivities.visibility = if (adapter.hasItems(timetableRange)) View.GONE else View.VISIBLE

		// The profile header is filled after the timetable, on every bind.
		renderModel(model)
	}


	/**
	 * A single handler for every view that registered this fragment as its listener; views are
	 * told apart by id, and navigation targets are read from their tags.
	 */
	override fun onClick(view: View) {

		when (view.id) {
			R.id.textViewToday -> {
				selectRange(TimetableRange.TODAY, view)
				// The first tab also scrolls the tab strip back to its left end, and the next-week
				// tab below scrolls it to the right end.
				binding.fragmentTimetableListHeader.horizontalScrollView.fullScroll(View.FOCUS_LEFT)
			}

			R.id.textViewTomorrow -> {
				selectRange(TimetableRange.TOMORROW, view)

			}

			R.id.textViewWeek -> {
				selectRange(TimetableRange.WEEK, view)

			}

			R.id.textViewNextWeek -> {
				selectRange(TimetableRange.NEXT_WEEK, view)
				binding.fragmentTimetableListHeader.horizontalScrollView.fullScroll(View.FOCUS_RIGHT)
			}
			R.id.textViewAnotherWeek -> {
				// This range's label is not written here: selectRange skips SELECTED_WEEK, and
				// bindModel writes it from model.selectedWeek.
				selectRange(TimetableRange.SELECTED_WEEK, view)

				// The block runs only once the lifecycle has reached at least STARTED.
				lifecycleScope.launchWhenStarted {
					viewModel.selectWeek(requireContext())
				}
			}

			R.id.imageButtonMail -> sendEmail()

			R.id.emailContainer -> sendEmail()

			R.id.textViewCourseName -> {
				val courseId = (view.getTag(R.id.course_id) as String?)
				val termId = (view.getTag(R.id.term_id) as String?)
				// The course screen opens only when both the course id and the term id tags are
				// non-empty.
				if (!courseId.isNullOrEmpty() && !termId.isNullOrEmpty()) {

					val fragment = CourseFragment().apply {
						arguments = Bundle().apply {
							putString("COURSE_ID", courseId)
							putString("TERM_ID", termId)
						}
					}

					FragmentNavigator.navigate(fragment, parentFragmentManager)
				}
			}

			R.id.layoutLocation -> {
				// The tag is the unit id set in renderModel, or "" when a position has none, in
				// which case the tap does nothing.
				val unitId = (view.getTag() as String?)
				if (!unitId.isNullOrEmpty()) {

					val fragment = UnitFragment().apply {
						arguments = Bundle().apply {
							putString("UNIT_ID", unitId)
						}
					}

					FragmentNavigator.navigate(fragment, parentFragmentManager)
				}
			}

			R.id.imageButtonLocation -> {
				val lat = (view.getTag(R.id.latitude) as Float)
				val long = (view.getTag(R.id.longitude) as Float)
				// A location of exactly 0,0 counts as no location, so no map is opened for it.
				if (lat != 0f || long != 0f) {
					ActivityLauncher.openMap(lat, long, "", requireContext())
				}
			}

			R.id.layoutCourseConductedContainer -> {
				// These tags come from the coordinated-course rows, which store "" for missing
				// ids, so such rows do not navigate.
				val courseId = (view.getTag(R.id.course_id) as String?)
				val termId = (view.getTag(R.id.term_id) as String?)
				if (!courseId.isNullOrEmpty() && courseId != "" && !termId.isNullOrEmpty() && termId != "") {
					val fragment = CourseFragment().apply {
						arguments = Bundle().apply {
							putString("COURSE_ID", courseId)
							putString("TERM_ID", termId)
						}
					}

					FragmentNavigator.navigate(fragment, parentFragmentManager)
				}
			}

			R.id.imageButtonCalendar -> {
				// The tag is either a TimetableEntry or null; without data the tap does nothing.
				val timeTableData = (view.getTag() as TimetableEntry?)
				if (timeTableData != null) {
					// The event title is "course - class type" and the location is "building -
					// room".
					ActivityLauncher.addCalendarEvent(
						"${timeTableData.courseName} - ${timeTableData.classType}",
						"${timeTableData.buildingName} - ${timeTableData.roomNumber}",
						DateUtils.parseTimestamp(0L, timeTableData.startTime),
						DateUtils.parseTimestamp(0L, timeTableData.endTime),
						requireContext()
					)
				}
			}

			R.id.homepageContainer -> {
				// Reads the view model's current user at tap time, not the model that was last
				// bound.
				val url = viewModel.user.value?.website
				if (url != null) {
					ActivityLauncher.openUrl(requireContext(), url)
				}

			}

			R.id.roomContainer -> {
				// The map opens only when the room's building has a location; the postal address
				// falls back to "".
				val location = viewModel.user.value?.room?.building?.location
				if (location != null) {
					val lat = location.latitude
					val long = location.longitude
					ActivityLauncher.openMap(
						lat,
						long,
						viewModel.user.value?.room?.building?.postalAddress
							?: "",
						requireContext()
					)
				}

			}

			R.id.meetingsContainer -> {
				val fragment = MeetingsTimetableFragment().apply {
					arguments = bundleOf("USER_ID" to userId)
				}
				FragmentNavigator.navigate(fragment, parentFragmentManager)
			}
		}
	}

	/**
	 * Precondition: the view model's user must already be loaded, or the !! throws.
	 */
	fun sendEmail() {
		FragmentNavigator.sendEmail(requireContext(), parentFragmentManager, viewModel.user.value!!)
	}

	/**
	 * Switches ranges without rebuilding any items: every tab is deselected, the tapped one is
	 * selected, then the adapter range, the label and the empty-state text are updated.
	 */
	fun selectRange(range: TimetableRange, view: View) {

		val cal = Calendar.getInstance()
		val noActivitiesView = binding.fragmentTimetableListHeader.textViewNoActivities

		binding.fragmentTimetableListHeader.textViewToday.isSelected = false
		binding.fragmentTimetableListHeader.textViewTomorrow.isSelected = false
		binding.fragmentTimetableListHeader.textViewWeek.isSelected = false
		binding.fragmentTimetableListHeader.textViewNextWeek.isSelected = false
		binding.fragmentTimetableListHeader.textViewAnotherWeek.isSelected = false

		view.isSelected = true

		adapter.timetableRange = range

		timetableRange = range

		when (range) {
			TimetableRange.TODAY -> {
				updateDayLabel(cal)
			}
			TimetableRange.TOMORROW -> {
				cal.add(Calendar.DAY_OF_YEAR, 1)
				updateDayLabel(cal)
			}
			TimetableRange.WEEK -> {
				updateWeekLabel(cal)
			}
			TimetableRange.NEXT_WEEK -> {
				cal.add(Calendar.DAY_OF_YEAR, 7)
				updateWeekLabel(cal)
			}
			else -> {}
		}

		noActivitiesView.visibility = if (adapter.hasItems(range)) View.GONE else View.VISIBLE
	}

	@SuppressLint("SetTextI18n")
	fun updateDayLabel(calDay: Calendar) {
		val days = resources.getStringArray(R.array.days_of_week)

		// days_of_week starts on Monday, Calendar.DAY_OF_WEEK starts on Sunday
		val dayIndex = calDay.get(Calendar.DAY_OF_WEEK) - 2
		// Worked values: Sunday is 1, giving -1 and index 6; Monday is 2, giving 0; Saturday is 7,
		// giving 5.
		val dayName = days[if (dayIndex < 0) 6 else dayIndex % 7]

		// The label reads as the day name, a comma, then the date in dd.MM.yyyy form.
		binding.fragmentTimetableListHeader.textViewSingleDay.text =
			"$dayName, ${DateUtils.formatDate(
				calDay.time,
				"dd.MM.yyyy"
			)}"
	}

	/**
	 * Fills the profile header from the model; each dynamic container is emptied before rows are
	 * added, so repeated binds do not stack rows.
	 */
	fun renderModel(model: UserModel) {
		val avatarView: TextView? = binding.textViewAvatar
		val avatarColor = AvatarColors.colorFor(requireContext(), model.id)
		val initials = model.initials()
		if (avatarView != null) {
			// The avatar background must be a GradientDrawable for the colour to be applied;
			// initials on that colour are the fallback face.
			val background = avatarView.background as GradientDrawable
			avatarView.visibility = View.VISIBLE
			background.setColor(avatarColor)
			avatarView.text = initials ?: ""
		}

		val photoUrl = model.photo?.url
		// A photo URL containing "blank-" is treated as no photo, so the initials stay visible.
		if (photoUrl != null && !photoUrl.contains("blank-")) {
			binding.userImageAvatar.load(photoUrl) {
				transformations(CircleCropTransformation())
			}
			binding.textViewAvatar.visibility = View.GONE
		}

		binding.textViewEmployeeName.text = model.fullName()

		val title = model.title
		// A user with an empty title and studentStatus 2 gets a male or female "student" label
		// instead; any other non-empty title is shown as it is, and otherwise the title row is
		// hidden.
		if (title?.text().isNullOrEmpty() && model.studentStatus == 2) {
			binding.textViewEmployeeTitle.text = if (model.isMale()) {
				requireContext().getString(R.string.fragment_student_male)
			} else {
				requireContext().getString(R.string.fragment_student_female)
			}
		} else if (title != null && !title.text().isNullOrEmpty()) {
			binding.textViewEmployeeTitle.text = title.text()
			binding.textViewEmployeeTitle.visibility = View.VISIBLE
		} else {
			binding.textViewEmployeeTitle.visibility = View.GONE
		}

		val studiesView = binding.layoutStudies
		val studiesContainer = studiesView.findViewById<View>(R.id.layoutStudiesContainer) as LinearLayout
		studiesContainer.removeAllViews()
		val programmes = model.studentProgrammes
		if (programmes.isEmpty()) {
			studiesView.visibility = View.GONE
		} else {
			for (studentProgramme in programmes) {
				val itemView = layoutInflater.inflate(R.layout.fragment_user_info_faculties, studiesContainer, false)
				val primaryText = itemView.findViewById<TextView>(R.id.textViewPrimary)
				val secondaryText = itemView.findViewById<TextView>(R.id.textViewSecondary)
				primaryText.text = DisplayText.localize(studentProgramme.programme?.name)
				// A null status adds no status text; both graduated-with-diploma and end-of-study
				// use the same "graduated" string.
				val statusText = when (studentProgramme.status) {
					null -> null
					ProgrammeStatus.ACTIVE -> getString(R.string.fragment_user_active_student)
					ProgrammeStatus.CANCELLED -> getString(R.string.fragment_user_study_cancelled)
					ProgrammeStatus.GRADUATED_BEFORE_DIPLOMA -> getString(R.string.fragment_user_before_diploma)
					ProgrammeStatus.GRADUATED_DIPLOMA -> getString(R.string.fragment_user_graduated)
					ProgrammeStatus.GRADUATED_END_OF_STUDY -> getString(R.string.fragment_user_graduated)
				}
				val admissionDate = studentProgramme.admissionDate
				// Status and admission text are joined with ", " after dropping nulls, so a row
				// with neither shows an empty secondary line.
				secondaryText.text = TextUtils.join(
					", ",
					listOfNotNull(
						statusText,
						if (admissionDate != null) getString(R.string.fragment_user_study_admission, admissionDate) else null
					)
				)
				val facultyImage = itemView.findViewById<ImageView>(R.id.imageViewFaculty)
				val logoUrl = studentProgramme.programme?.faculty?.logoUrls?.photo50x50
				if (logoUrl != null) {
					facultyImage.visibility = View.VISIBLE
					facultyImage.load(logoUrl)
				} else {
					facultyImage.visibility = View.GONE
				}
				studiesContainer.addView(itemView)
			}
			studiesView.visibility = View.VISIBLE
		}

		// The meetings row needs at least one meeting and both the Registrations module and its
		// Meetings element enabled.
		binding.meetingsContainer.visibility = if (model.meetingsCount > 0 &&
			FeaturesChecker.isEnabled(Feature.Module.Registrations) &&
			FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Meetings)
		) View.VISIBLE else View.GONE

		val positions = model.employmentPositions
		if (positions.isEmpty()) {
			binding.layoutEmploymentPositions.visibility = View.GONE
		} else {
			binding.layoutEmploymentPositionsContainer.removeAllViews()
			for (position in positions) {
				val positionBinding = FragmentUserInfoFacultiesBinding.inflate(
					layoutInflater,
					binding.layoutEmploymentPositionsContainer,
					false
				)
				positionBinding.textViewPrimary.text = DisplayText.localize(position.name)
				positionBinding.textViewSecondary.text = DisplayText.localize(position.unitName)
				val unitLogoUrl = position.unitLogoUrl
				if (unitLogoUrl != null) {
					positionBinding.imageViewFaculty.visibility = View.VISIBLE
					positionBinding.imageViewFaculty.load(unitLogoUrl) {
						transformations(CircleCropTransformation())
					}
				} else {
					positionBinding.imageViewFaculty.visibility = View.GONE
				}
				// The unit id becomes the tag read by onClick; "" stands for a missing id.
				positionBinding.layoutLocation.tag = position.unitId ?: ""
				positionBinding.layoutLocation.setOnClickListener(this)
				FragmentNavigator.setupItem(positionBinding.layoutLocation, requireContext(), true)
				binding.layoutEmploymentPositionsContainer.addView(positionBinding.root)
			}
			binding.layoutEmploymentPositions.visibility = View.VISIBLE
		}

		listOf<View>(
			binding.textViewOfficeHoursText,
			binding.textViewOfficeHours,
			binding.imageViewOfficeHours
		).forEach {
			// Label, text and icon of the office hours share one visibility, hidden when the
			// localized text is blank.
			it.visibility = if (DisplayText.localize(model.officeHours).isBlank()) View.GONE else View.VISIBLE
		}
		binding.textViewOfficeHours.text = DisplayText.localize(model.officeHours)

		binding.layoutPhoneNumbersContainer.removeAllViews()
		val phoneNumbers = model.phoneNumbers
		if (phoneNumbers.isNotEmpty()) {
			for (phoneNumber in phoneNumbers) {
				// Inflated with listView as parent only for layout params; the row is added to the
				// phone container below.
				val phoneView = layoutInflater.inflate(R.layout.fragment_common_phone_number, listView, false)
				phoneView.findViewById<TextView>(R.id.textViewPhoneNumber).text = phoneNumber
				FragmentNavigator.setupItem(phoneView, requireContext(), true)
				phoneView.setOnClickListener {
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call.
					startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
				}
				binding.layoutPhoneNumbersContainer.addView(phoneView)
			}
		}

		val user = model.user
		// PLAINTEXT access with a known address shows the address; REQUIRE_CAPTCHA with a URL
		// shows a prompt that opens that URL; other access values show the icons but set no text
		// here.
		if (user.emailAccess != EmailAccess.NO_ACCESS && user.emailAccess != EmailAccess.NO_EMAIL) {
			binding.imageButtonMail.visibility = View.VISIBLE
			binding.imageViewMail.visibility = View.VISIBLE
			binding.textViewMail.visibility = View.VISIBLE
			binding.imageButtonMail.setOnClickListener(this)
			val email = model.email
			if (user.emailAccess == EmailAccess.PLAINTEXT && !email.isNullOrEmpty()) {
				binding.textViewMail.text = email
				binding.emailContainer.setOnClickListener(this)
				FragmentNavigator.setupItem(binding.emailContainer, requireContext(), true)
			} else if (user.emailAccess == EmailAccess.REQUIRE_CAPTCHA && user.emailUrl != null) {
				binding.textViewMail.text = getString(R.string.fragment_user_click_to_see_email)
				binding.emailContainer.setOnClickListener {
					user.emailUrl?.let { ActivityLauncher.openUrl(requireContext(), it) }
				}
				FragmentNavigator.setupItem(binding.emailContainer, requireContext(), true)
			}
		} else {
			// INVISIBLE keeps the mail button's space in the layout, whereas the icon and text are
			// removed with GONE.
			binding.imageButtonMail.visibility = View.INVISIBLE
			binding.imageViewMail.visibility = View.GONE
			binding.textViewMail.visibility = View.GONE
		}

		val website = model.website
		if (website.isNullOrEmpty()) {
			binding.homepageContainer.visibility = View.GONE
		} else {
			binding.homepageContainer.visibility = View.VISIBLE
			binding.textViewHomepage.text = website
			binding.homepageContainer.setOnClickListener(this)
			FragmentNavigator.setupItem(binding.homepageContainer, requireContext(), true)
		}

		val room = model.room
		if (room?.number.isNullOrEmpty()) {
			binding.roomContainer.visibility = View.GONE
		} else {
			binding.roomContainer.visibility = View.VISIBLE
			// room and its number are non-null here, since the check above sent a null room or an
			// empty number to the hidden branch.
			binding.textViewRoomNumber.text = getString(
				R.string.fragment_employee_room_number,
				room!!.building?.postalAddress ?: "",
				room.number!!
			)
			binding.roomContainer.setOnClickListener(this)
			FragmentNavigator.setupItem(binding.roomContainer, requireContext(), true)
		}

		val id = model.id
		val protocols = model.examReports
		if (!protocols.isNullOrEmpty()) {
			val protocolList = binding.protocolList
			// Precondition: the model id must be set when exam reports exist, or the !! throws.
			val reportUserId = id!!
			val fragmentManager = parentFragmentManager
			val protocolsContainer = protocolList.container
			protocolsContainer.removeAllViews()
			// Reports are sorted by term id descending, then by localized course name, so the
			// latest term comes first.
			val sortedProtocols = protocols.sortedWith(
				compareByDescending<ExamReport> { it.courseEdition?.term?.id }
					.thenBy { DisplayText.localize(it.courseEdition?.course?.name) }
			)
			for (report in sortedProtocols) {
				val reportView = ExamReportView(protocolList.context)
				val courseName = DisplayText.localize(report.courseEdition?.course?.name)
				val termId = report.courseEdition?.term?.id ?: ""
				// The title reads as the term id in brackets followed by the course name.
				reportView.titleView.text = "[$termId] $courseName"
				reportView.descriptionView.text = DisplayText.localize(report.description)
				reportView.setOnClickListener(ExamReportClickListener(report, reportUserId, fragmentManager))
				protocolsContainer.addView(reportView)
			}
			protocolList.visibility = if (protocols.isEmpty()) View.GONE else View.VISIBLE
		} else {
			binding.protocolList.visibility = View.GONE
		}

		val testsList = binding.examineeTestsList
		val tests = model.courseTests ?: emptyList()
		// Unlike the reports, this requires a non-null model id on every bind, even when there are
		// no tests.
		val testUserId = id!!
		val testsFragmentManager = parentFragmentManager
		val testsContainer = testsList.container
		testsContainer.removeAllViews()
		val sortedTests = tests.sortedWith(
			compareByDescending<CourseTest> { it.courseEdition?.term?.id }
				.thenBy { DisplayText.localize(it.courseEdition?.course?.name) }
				.thenBy { it.courseEdition?.course?.id }
		)
		for (test in sortedTests) {
			val testView = CourseTestView(testsList.context)
			val courseName = DisplayText.localize(test.courseEdition?.course?.name)
			val termId = test.courseEdition?.term?.id ?: ""
			testView.titleView.text = "[$termId] $courseName"
			val participantsText = if (test.isLimitedToGroups == true) {
				// Group numbers are deduplicated and sorted, e.g. groups 3, 1, 3 become "1, 3"
				// with a plural count of 2.
				val groups = test.classGroups?.mapNotNull { it.groupNumber }?.distinct()?.sorted() ?: emptyList()
				val groupsText = TextUtils.join(", ", groups)
				if (groups.isEmpty()) {
					testView.context?.getString(R.string.fragment_tests_list_limited_groups_no_groups)
				} else {
					testView.context?.resources?.getQuantityString(
						R.plurals.fragment_tests_list_limited_groups,
						groups.size,
						groups.size,
						groupsText
					)
				}
			} else {
				testView.context.getString(R.string.fragment_tests_list_all_participants)
			}
			// The description joins the participants text and the course id with ", ", skipping
			// whichever is null.
			testView.descriptionView.text = TextUtils.join(
				", ",
				listOfNotNull(participantsText, test.courseEdition?.course?.id)
			)
			testView.setOnClickListener(CourseTestClickListener(test, testUserId, testsFragmentManager))
			testsContainer.addView(testView)
		}
		testsList.visibility = if (tests.isEmpty()) View.GONE else View.VISIBLE

		// Hide the contact section when there is nothing to show in it
		if (phoneNumbers.isEmpty() &&
			listOf(null, EmailAccess.NO_ACCESS, EmailAccess.NO_EMAIL).contains(user.emailAccess) &&
			website.isNullOrEmpty()
		) {
			// The room is checked as well, so the contact title and separator are hidden only when
			// all four contact kinds are absent.
			if (room?.number.isNullOrEmpty()) {
				binding.textViewContact.visibility = View.GONE
				binding.viewSeparator3.visibility = View.GONE
			}
		}

		binding.layoutCoordinatedCourses.removeAllViews()
		val coordinatedCourses = model.coordinatedCourses
		if (coordinatedCourses.isEmpty()) {
			binding.viewSeparator4.visibility = View.GONE
			binding.textViewCoordinatedCoursesText.visibility = View.GONE
		} else {
			binding.viewSeparator4.visibility = View.VISIBLE
			binding.textViewCoordinatedCoursesText.visibility = View.VISIBLE
			for (course in coordinatedCourses) {
				val courseView = layoutInflater.inflate(
					R.layout.fragment_employee_course,
					binding.layoutCoordinatedCourses,
					false
				)
				val courseContainer = courseView.findViewById<ViewGroup>(R.id.layoutCourseConductedContainer)
				// These tags are read by onClick for layoutCourseConductedContainer; "" marks a
				// missing id so that the tap does nothing.
				courseContainer.setTag(R.id.course_id, course.courseId ?: "")
				courseContainer.setTag(R.id.term_id, course.termId ?: "")
				courseContainer.setOnClickListener(this)
				courseView.findViewById<TextView>(R.id.textViewCourseName).text =
					DisplayText.localize(course.courseName)
				courseView.findViewById<TextView>(R.id.textViewCourseId).text = course.courseId ?: ""
				binding.layoutCoordinatedCourses.addView(courseView)
			}
		}
	}

	/**
	 * Moves the given calendar in place: first to its week's start, then six days on, e.g. a start
	 * on the 3rd gives a label running from the 3rd to the 9th.
	 */
	fun updateWeekLabel(calWeek: Calendar) {
		DateUtils.startOfWeek(calWeek)
		val dateStringFrom = DateUtils.formatDate(calWeek.time,
			"dd.MM.yyyy")

		calWeek.add(Calendar.DAY_OF_MONTH, 6)
		val dateStringTo = DateUtils.formatDate(calWeek.time,
			"dd.MM.yyyy")

		binding.fragmentTimetableListHeader.textViewSingleDay.text =
			this.resources
				.getString(R.string.fragment_timetable_week_from, dateStringFrom, dateStringTo)
	}
}
