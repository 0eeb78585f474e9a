/*
 * Routes clicks from several screens through one listener, where type chooses the action and owner
 * is cast to the class that action needs. Type 0 opens the mail composer for the group, 1 closes
 * the card activity, 2 expands or collapses a test result, and every other value clears the unit
 * search. Pairing a type with an owner of another class throws ClassCastException on click.
 */
package participants

import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import utils.FragmentNavigator
import utils.AnimationUtils
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.eID.CardViewActivity
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment
import pl.edu.velvaro.mobilny.umail.UsosMailUnitSelectFragment
import app.tests.nodes.TestResultView

class MultiActionClickListener(private val owner: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(type){
            0 -> {
                val groupFragment = this.owner as GroupFragment

                val courseContent = groupFragment.viewModel.group.value
                if (courseContent != null) {
                    val umailFragment = UsosMailSendMessageFragment()
                    // The whole group object goes into the bundle, so its class must be one
                    // bundleOf accepts, or the call throws.
                    umailFragment.arguments = bundleOf(
                        "UMAIL_GROUP" to
                        courseContent)

                    FragmentNavigator.navigate(umailFragment, groupFragment.parentFragmentManager)
                } else {
                    Toast.makeText(groupFragment.requireContext(),
                            groupFragment.getString(R.string.popup_group_send_umial),
                            Toast.LENGTH_LONG).show()
                }
            }
            1 -> {
                val cardViewActivity = this.owner as CardViewActivity
                cardViewActivity.finish()
            }
            2 -> {
                val resultView = this.owner as TestResultView
                val recyclerVisibility = resultView.details.visibility
                val arrow = resultView.arrow
                // Only GONE counts as collapsed, so VISIBLE or INVISIBLE details get collapsed.
                // onExpand runs only on expansion.
                if (recyclerVisibility == View.GONE){
                    AnimationUtils.expand(resultView.details, resultView.container)
                    arrow.contentDescription = resultView.getContext().getString(R.string.accessibility_hide)
                    resultView.onExpand()
                }
                else{
                    AnimationUtils.collapse(resultView.details)
                    arrow.contentDescription = resultView.getContext().getString(R.string.accessibility_expand)
                }
                // The arrow rotates in both branches, so its direction matches the details as long
                // as every toggle goes through here.
                AnimationUtils.toggleRotation(arrow)

            }
            else -> {
                val unitSelectFragment = this.owner as UsosMailUnitSelectFragment
                // The query is reset before setQuery, which changes the text without submitting,
                // and before filtering, so all of them use the same empty string.
                unitSelectFragment.query = ""
                unitSelectFragment.searchView.setQuery(unitSelectFragment.query, false)
                unitSelectFragment.filterUnits(unitSelectFragment.query)
                unitSelectFragment.searchView.onActionViewCollapsed()
            }

        }

    }

}
