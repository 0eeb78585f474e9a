/*
 * ArrayAdapter that shows each ParticipantItem as a PersonView with the user and a title. Mail
 * taps go to FragmentNavigator.sendEmail, and person taps open UserDisplayFragment for the tapped
 * user, both through the given fragment manager.
 */
package participants

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class ParticipantAdapter(
    context: Context,
    private val fragmentManager: FragmentManager,
    values: Array<ParticipantItem>
) :
    ArrayAdapter<ParticipantItem>(context, -1, values) {
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val participant = getItem(position)!!
        // A recycled view is reused and cast to PersonView. Otherwise a new PersonView is created,
        // which requires the adapter's context to be a FragmentActivity.
        val personView = (convertView ?: PersonView(
            context as FragmentActivity
        )) as PersonView

        personView.setPerson(participant.user, participant.userTitle)
        personView.setOnMailClickListener {
            FragmentNavigator.sendEmail(personView.context, fragmentManager, it)
        }
        personView.setOnPersonClickListener {
            FragmentNavigator.navigate(
                UserDisplayFragment().apply {
                    arguments = bundleOf("USER_ID" to it.id)
                },
                fragmentManager
            )
        }

        // Left and right padding become the dp8 dimension, while the existing top and bottom
        // padding are kept.
        val dp8 = personView.context.resources.getDimensionPixelSize(R.dimen.dp8)
        personView.setPadding(dp8, personView.paddingTop, dp8, personView.paddingBottom)

        return personView
    }
}
