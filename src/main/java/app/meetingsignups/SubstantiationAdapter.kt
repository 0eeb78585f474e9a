/*
 * Supplies Substantiation choices to a spinner and shows each one's localized name in both the
 * closed view and the drop-down list.
 */
package app.meetingsignups

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import utils.DisplayText
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

class SubstantiationAdapter(
    context: Context,
    private val values: List<Substantiation>,
) :
    ArrayAdapter<Substantiation>(context, R.layout.support_simple_spinner_dropdown_item) {

    override fun getCount(): Int = values.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (super.getDropDownView(position, convertView, parent) as TextView).apply {
            text = DisplayText.localize(values[position].name)
        }
    }

    override fun getItem(position: Int): Substantiation = values[position]

    /**
     * Ids are simply positions, so an id refers to whatever entry is at that position.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (super.getView(position, convertView, parent) as TextView).apply {
            // Only the closed spinner view loses its left padding. Drop-down rows keep the padding
            // the layout gives them.
            setPadding(0, paddingTop, paddingRight, paddingBottom)
            text = DisplayText.localize(values[position].name)
        }
    }
}
