/*
 * Renders one group row: init inflates a two-text layout and keeps its binding, which setItem then
 * fills with the course name, the class type and the group number.
 */
package app.meetingsignups

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.bindings.TextPairBinding
import utils.DisplayText
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.groups.Group

class GroupEntryView(
    context: Context
) : LinearLayout(context, null, 0) {
    val binding: TextPairBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.meeting_item_group_entry, this,  false)
        addView(root)
        binding = TextPairBinding.bind(root)
    }

    fun setItem(group: Group) {
        binding.primaryText.text = GroupCourseNameMapper(group)
        // listOfNotNull drops a missing class type, so the line may hold only the group label;
        // entries are joined with ", ".
        binding.secondaryText.text = listOfNotNull(
            DisplayText.localize(group.classType),
            context.getString(R.string.fragment_groups_list_group_text, group.groupNumber)
        )
            .joinToString()
    }
}
