/*
 * Inflates the unit layout and keeps its two text views. Whenever the base fragment binds a loaded
 * UnitModel, it fills them with the localized unit name and the subtitle, or a dash when the
 * subtitle is missing.
 */
package pl.edu.velvaro.mobilny.units

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import utils.DisplayText

/** A university unit's page: its name and address (argument "UNIT_ID"). */
class UnitFragment : UsosFragment<UnitViewModel, UnitViewModel.UnitModel>(UnitViewModel::class) {
    override val titleRes = R.string.fragment_unit_title
    override val navigationItemId = R.id.nav_none

    private lateinit var nameText: TextView
    private lateinit var addressText: TextView

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the parent; the base fragment decides where the returned
        // view goes.
        val view = inflater.inflate(R.layout.fragment_unit, swipeRefreshLayout, false)
        nameText = view.findViewById(R.id.textViewUnitName)
        addressText = view.findViewById(R.id.textViewUnitAddress)
        return view
    }

    override fun bindModel(model: UnitViewModel.UnitModel) {
        nameText.text = DisplayText.localize(model.details.name)
        // The address line is filled from the details' subtitle.
        addressText.text = DisplayText.orDash(model.details.subtitle)
    }
}
