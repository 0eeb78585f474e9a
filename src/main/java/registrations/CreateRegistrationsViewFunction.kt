/*
 * Builds the listing version of the same registrations layout that the cart view uses. Its items
 * open screens rather than carts. The courses item opens the course registrations fragment, and
 * the meetings item opens the CoursesFragment from the meetings package. As in the cart view, each
 * of the four sections is shown only when its feature is enabled, and the exams and colloquiums
 * items ignore clicks.
 */
package registrations

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bindings.RegistrationsBinding
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.registrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class CreateRegistrationsViewFunction(
    private val fragment: RegistrationsFragment
) : (ViewGroup) -> View {
    override fun invoke(parent: ViewGroup): View {
        // Because requireActivity and requireContext throw IllegalStateException on a detached
        // fragment, this function must be called only while the fragment is attached.
        val context = fragment.requireActivity()
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val registrationsBinding = RegistrationsBinding.inflate(inflater, parent)

        with(registrationsBinding) {
            setupRegistrationsItem(
                container = coursesContainer,
                item = coursesItem,
                dependsOn = Feature.ModuleElement.Registrations.Courses,
                clickListener = OpenCourseRegistrationsClickListener(fragment)
            )

            setupRegistrationsItem(
                container = examsContainer,
                item = examsItem,
                dependsOn = Feature.ModuleElement.Registrations.Exams,
                clickListener = EmptyClickListener()
            )
            setupRegistrationsItem(
                container = colloquiumsContainer,
                item = colloquiumsItem,
                dependsOn = Feature.ModuleElement.Registrations.Colloquiums,
                clickListener = EmptyClickListener()
            )
            // The listener's name and the meetings item differ, but it opens the meetings
            // package's CoursesFragment.
            setupRegistrationsItem(
                container = meetingsContainer,
                item = meetingsItem,
                dependsOn = Feature.ModuleElement.Registrations.Meetings,
                clickListener = OpenCoursesClickListener(fragment)
            )

        }

        return registrationsBinding.root
    }

    // Shows the container only when the feature is enabled and wires up its item
    private fun setupRegistrationsItem(
        container: View,
        item: View,
        dependsOn: Feature,
        clickListener: View.OnClickListener
    ) {
        // A disabled feature hides the whole container with GONE, so it leaves no gap. Every item
        // still gets setupItem and its listener either way.
        container.visibility = if (FeaturesChecker.isEnabled(dependsOn)) View.VISIBLE else View.GONE
        FragmentNavigator.setupItem(item, fragment.requireContext(), true)
        item.setOnClickListener(clickListener)
    }
}
