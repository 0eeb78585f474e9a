package evdatra.cardactions

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.evdatra.MCardFragment
import pl.edu.velvaro.mobilny.evdatra.EvdaTraFragment
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

/**
 * Obsługa kliknięć: dla [kind] równego 0 otwiera ekran karty,
 * w pozostałych przypadkach dodaje wpisany adres e-mail do grupy.
 */
class ActionClickListener(
    private val kind: Int,
    private val target: Fragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kind 0 needs an EvdaTraFragment target; any other kind needs an
        // AddUserToGroupDialogFragment, else the cast throws.
        when (kind) {
            0 -> FragmentNavigator.navigate(MCardFragment(),
                    (target as EvdaTraFragment).parentFragmentManager, true)
            else -> (target as AddUserToGroupDialogFragment).run {
                // Check the typed email.
                val emailAddress = this.binding.emailLayout.editText?.text?.toString().orEmpty()
                // A missing or non-matching address leaves the dialog open and only shows a
                // snackbar.
                if (emailAddress.matches(AddUserToGroupDialogFragment.Companion.EMAIL_REGEX)) {
                    FragmentNavigator.hideKeyboard(this.binding.root)
                    // Add it to the form state.
                    this.viewModel.run {
                        val state = model.value
                        // With no current state the address is dropped, but the field is still
                        // cleared and the dialog dismissed.
                        if (state != null) {
                            state.selectedEmails.add(emailAddress)
                            // The same mutated object is set as the value and then passed to
                            // onFormStateChanged.
                            model.value = state
                            onFormStateChanged(state)
                        }
                    }
                    // Clear the text field.
                    this.binding.emailLayout.editText?.setText("")
                    this.dismiss()
                } else {
                    FragmentNavigator
                            .showSnackbar(this.binding.root,
                                    R.string.fragment_umail_error_email_not_set,
                                    Snackbar.LENGTH_SHORT)
                }
            }
        }
    }

}
