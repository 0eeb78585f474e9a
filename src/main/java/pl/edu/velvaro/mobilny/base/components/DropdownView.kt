package pl.edu.velvaro.mobilny.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import pl.edu.velvaro.mobilny.entities.LangDict
import utils.TextUtils2

/**
 * A drop-down list of texts in the user's language; reports the chosen position.
 */
class DropdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {

    fun setItems(selectedIndex: Int, items: List<LangDict?>) {
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, items.map { TextUtils2.localize(it) })
        setSelection(selectedIndex)
    }

    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = listener(position)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
