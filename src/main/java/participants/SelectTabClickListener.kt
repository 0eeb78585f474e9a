/*
 * Selects the first of two tabs, hides the button and redraws the fragment's group content with
 * false, the reverse of type 0 in MultiOptionClickListener.
 */
package participants

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment

class SelectTabClickListener(private val firstTab: TextView, private val secondTab: TextView, private val button: ImageButton, private val fragment: GroupFragment) : View.OnClickListener  {
    override fun onClick(view: View?) {
        firstTab.isSelected = true
        secondTab.isSelected = false
        button.visibility = View.INVISIBLE
        // Throws if the group is not loaded.
        val courseUnitContent = fragment.viewModel.group.value!!
        fragment.showContent(courseUnitContent, false)
    }
}
