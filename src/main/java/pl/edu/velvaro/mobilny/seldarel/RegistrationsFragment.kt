/*
 * Builds the registrations menu screen, which holds four entries: courses, exams, colloquiums and
 * meetings. Each entry is shown or hidden from its feature flag in FeaturesChecker. Each entry is
 * prepared through FragmentNavigator.setupItem and gets its own click listener. The binding is
 * created inside createMainView, and the four setup methods depend on that, so they can only run
 * after it is assigned.
 */
package pl.edu.velvaro.mobilny.seldarel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import seldarel.OpenMeetingsClickListener
import seldarel.CoursesItemClickListener
import seldarel.ExamsItemClickListener
import seldarel.ColloquiumsItemClickListener

import app.bindings.RegistrationsBinding

import utils.FragmentNavigator

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosMetaFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class RegistrationsFragment : UsosMetaFragment() {
    /**
     * Assigned in createMainView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RegistrationsBinding

    override val titleRes = R.string.registrations_title
    override val navigationItemId = R.id.nav_employee_registrations

    override fun createMainView(
        inflater: LayoutInflater,
        container: SwipeRefreshLayout?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the activity's layout inflater service instead of the inflater passed in.
        val inflaterLayout = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = RegistrationsBinding.inflate(inflaterLayout, container)

        setCourses()

        setExams()

        setColloquiums()

        setMeetings()

        return binding.root
    }

    private fun setCourses() {
        val key = Feature.ModuleElement.SeldaRel.Courses
        // GONE also removes the container's layout space; the item inside is still set up and
        // given a listener while hidden.
        binding.coursesContainer.visibility = if (FeaturesChecker.isEnabled(key)) View.VISIBLE else View.GONE
        FragmentNavigator.setupItem(binding.coursesItem, requireContext(), true)

        binding.coursesItem.setOnClickListener(CoursesItemClickListener())
    }

    private fun setExams() {
        val key = Feature.ModuleElement.SeldaRel.Exams
        binding.examsContainer.visibility = if (FeaturesChecker.isEnabled(key)) View.VISIBLE else View.GONE
        FragmentNavigator.setupItem(binding.examsItem, requireContext(), true)

        binding.examsItem.setOnClickListener(ExamsItemClickListener())
    }

    private fun setColloquiums() {
        val key = Feature.ModuleElement.SeldaRel.Colloquiums
        binding.colloquiumsContainer.visibility = if (FeaturesChecker.isEnabled(key)) View.VISIBLE else View.GONE
        FragmentNavigator.setupItem(binding.colloquiumsItem, requireContext(), true)

        binding.colloquiumsItem.setOnClickListener(ColloquiumsItemClickListener())
    }

    private fun setMeetings() {
        val key = Feature.ModuleElement.SeldaRel.Meetings
        binding.meetingsContainer.visibility = if (FeaturesChecker.isEnabled(key)) View.VISIBLE else View.GONE
        FragmentNavigator.setupItem(binding.meetingsItem, requireContext(), true)

        // Only the meetings listener receives this fragment.
        binding.meetingsItem.setOnClickListener(OpenMeetingsClickListener(this))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
