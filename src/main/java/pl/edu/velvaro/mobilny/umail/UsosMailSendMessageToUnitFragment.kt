/*
 * Lets the user pick a unit in UsosMailUnitSelectFragment; the result arrives in the listener that
 * onCreate registers. That listener stores the unit id, shows the unit's name on its button,
 * enables the unit page button and loads the unit's case categories. The loaded categories fill
 * the spinner, and each selected position goes to CategorySelectedAction. Writing opens an e-mail
 * to selectedCategoryEmail, and the setter keeps the write button enabled only while an address is
 * set.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import attendance.ui.ActionClickListener
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.getCaseCategories
import umail.CategorySelectedAction
import umail.OpenUnitAction
import utils.ActivityLauncher
import utils.FragmentNavigator
import utils.DisplayText

/**
 * Writing to a university unit: the unit (chosen in UsosMailUnitSelectFragment), the case category
 * whose address takes the mail, the unit's page and the e-mail to that address.
 */
class UsosMailSendMessageToUnitFragment : Fragment() {
    private lateinit var unitButton: Button
    private lateinit var categorySpinner: Spinner
    private lateinit var unitPageButton: Button
    private lateinit var writeButton: Button
    private var unitId: String? = null

    /** The address of the chosen case category; writing needs one. */
    var selectedCategoryEmail: String? = null
        set(value) {
            field = value
            // Touches writeButton, so setting this before onCreateView has run throws, because the
            // lateinit button is not yet assigned.
            writeButton.isEnabled = value != null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result is registered with this fragment as its lifecycle owner, so it arrives once
        // the fragment is started again after the picker pops. By then onCreateView has assigned
        // the views this listener uses.
        parentFragmentManager.setFragmentResultListener(UsosMailUnitSelectFragment.UNIT_RESULT, this) { _, result ->
            unitId = result.getString("UNIT_ID")
            unitButton.text = result.getString("UNIT_NAME")
            unitPageButton.isEnabled = true
            // Relies on the result carrying UNIT_ID, which every item bundle built by
            // UsosMailUnitSelectFragment contains.
            loadCategories(unitId!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_umail_send_to_unit, container, false)
        unitButton = view.findViewById(R.id.unitButton)
        categorySpinner = view.findViewById(R.id.categorySpinner)
        unitPageButton = view.findViewById(R.id.unitPageButton)
        writeButton = view.findViewById(R.id.writeButton)
        unitButton.setOnClickListener(ActionClickListener(this, 1))
        unitPageButton.setOnClickListener { unitId?.let(OpenUnitAction(this)) }
        writeButton.setOnClickListener { selectedCategoryEmail?.let { ActivityLauncher.sendEmail(requireContext(), it) } }
        // Restores the buttons' enabled state when the view is created again, because unitId and
        // selectedCategoryEmail outlive the view.
        unitPageButton.isEnabled = unitId != null
        writeButton.isEnabled = selectedCategoryEmail != null
        return view
    }

    private fun loadCategories(unitId: String) {
        // Clears the previous unit's address first, which disables writing until a category of the
        // new unit is selected.
        selectedCategoryEmail = null
        // Runs in the view's lifecycle scope, so the request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val categories = getCaseCategories(unitId)
                categorySpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
                    categories.map { DisplayText.localize(it.name) })
                val select = CategorySelectedAction(this@UsosMailSendMessageToUnitFragment, categories)
                categorySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = select(position)

                    override fun onNothingSelected(parent: AdapterView<*>?) = select(-1)
                }
                // Passes the current position at once instead of waiting for the listener; when
                // nothing is selected this is AdapterView.INVALID_POSITION, which is -1.
                select(categorySpinner.selectedItemPosition)
            } catch (e: ApiException) {
                // A failed load leaves the spinner's earlier adapter in place and keeps writing
                // disabled, since the address was cleared above.
                FragmentNavigator.showSnackbar(requireView(), R.string.fragment_umail_categories_error, Snackbar.LENGTH_SHORT)
            }
        }
    }
}
