/*
 * Builds the cart version of the registrations screen. It inflates the shared registrations layout
 * under the given parent and sets up its four sections, courses, exams, colloquiums and meetings,
 * through one helper. The helper hides a section's container when its feature is disabled and
 * attaches a click listener to the section's item. Only the courses and meetings items navigate,
 * to the course cart and the meetings cart. Exams and colloquiums get a listener that does
 * nothing.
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

class CreateCartViewFunction(
    private val fragment: RegistrationsFragment
) : (ViewGroup) -> View {
    override fun invoke(parent: ViewGroup): View {
        // Both requireActivity here and requireContext in the helper throw IllegalStateException
        // when the fragment is not attached, so invoke must only run while it is attached.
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
                clickListener = OpenCartClickListener(fragment)
            )

            // When their features are enabled, exams and colloquiums stay visible, but clicking
            // them has no effect.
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
            setupRegistrationsItem(
                container = meetingsContainer,
                item = meetingsItem,
                dependsOn = Feature.ModuleElement.Registrations.Meetings,
                clickListener = OpenMeetingsCartClickListener(fragment)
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
        // GONE is used rather than INVISIBLE, so a disabled section takes no space in the layout.
        container.visibility = if (FeaturesChecker.isEnabled(dependsOn)) View.VISIBLE else View.GONE
        FragmentNavigator.setupItem(item, fragment.requireContext(), true)
        item.setOnClickListener(clickListener)
    }
}
