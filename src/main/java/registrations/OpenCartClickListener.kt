/*
 * On each click, creates a new CartFragment and gives it to FragmentNavigator along with the
 * fragment manager that holds the registrations fragment.
 */
package registrations

import android.view.View
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.registrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.registrations.courses.CartFragment

class OpenCartClickListener(val fragment: RegistrationsFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        FragmentNavigator.navigate(CartFragment(), fragment.parentFragmentManager)
    }
}
