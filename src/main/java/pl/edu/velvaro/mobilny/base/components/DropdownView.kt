package pl.edu.velvaro.mobilny.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import attendance.ui.CallbackClickListener
import pl.edu.velvaro.mobilny.entities.LangDict
import utils.DisplayText

/**
 * A drop-down list of texts in the user's language: a header with the chosen text and an arrow that shows
 * or hides the options; reports the chosen position.
 */
class DropdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val binding: DropdownViewBinding

    private var listener: (Int) -> Unit = {}

    /** The position of the chosen text, as the item id of a spinner. */
    var selectedItemId: Long = 0
        private set

    init {
        orientation = VERTICAL
        binding = DropdownViewBinding.inflate(LayoutInflater.from(context), this)
        binding.header.setOnClickListener(CallbackClickListener(this, 1))
    }

    fun setItems(selectedIndex: Int, items: List<LangDict?>) {
        binding.radioGroup.setOnCheckedChangeListener(null)
        binding.radioGroup.removeAllViews()
        items.forEachIndexed { index, item ->
            binding.radioGroup.addView(RadioButton(context).apply {
                id = View.generateViewId()
                text = DisplayText.localize(item)
                isChecked = index == selectedIndex
            })
        }
        select(selectedIndex)
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val position = group.indexOfChild(group.findViewById(checkedId))
            if (position >= 0 && position.toLong() != selectedItemId) {
                select(position)
                listener(position)
            }
        }
    }

    private fun select(position: Int) {
        selectedItemId = position.toLong()
        binding.selectedText.text = (binding.radioGroup.getChildAt(position) as RadioButton?)?.text
    }

    /** Chooses the text at position, as a tap on it would. */
    fun setSelection(position: Int) {
        (binding.radioGroup.getChildAt(position) as RadioButton?)?.isChecked = true
    }

    /** Like a spinner's, the listener hears the current choice at once, then every new one. */
    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        this.listener = listener
        if (binding.radioGroup.childCount > 0) listener(selectedItemId.toInt())
    }
}
