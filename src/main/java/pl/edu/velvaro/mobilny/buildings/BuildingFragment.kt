/*
 * Shows one building's details (faculties, campus name, building codes, address and phone numbers)
 * together with a room search. createMainView must run first, because it reads the building id and
 * sets the lateinit binding that the other methods use. bindModel fills the views from a
 * BuildingDetails and resets the room list through filterRooms. filterRooms takes its rooms from
 * the view model's current details, not from the model passed to bindModel. The search watcher and
 * the click listeners all receive this fragment.
 */
package pl.edu.velvaro.mobilny.buildings

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.bindings.BuildingBinding
import app.bindings.BuildingFacultyRowBinding

import campus.BuildingDetails

import buildings.ui.ActionClickListener
import buildings.ui.BuildingSearchWatcher
import buildings.ui.RoomClickFunction
import buildings.ui.RoomsAdapter

import coil.Coil
import coil.request.ImageRequest

import utils.DisplayText

import java.util.Locale

import participants.MultiTargetClickListener

import phoneviews.PhoneNumberBinding

import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

import pl.edu.up_sanok.mobilny.R

import app.ui.DisplaySettings

public class BuildingFragment :
    UsosFragment<BuildingViewModel, BuildingDetails>(BuildingViewModel::class) {

    override val titleRes: Int =
        R.string.fragment_buildings_title

    override val navigationItemId: Int =
        R.id.nav_none

    /**
     * Lowercased copy of the last query passed to filterRooms; an empty value means no rooms are
     * listed.
     */
    private var searchQuery: String = ""

    lateinit var buildingId: String

    lateinit var binding: BuildingBinding

    override fun createMainView(inflater: LayoutInflater, container: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        // A "building_id" string argument is required; if it is missing, requireNotNull throws
        // IllegalArgumentException.
        buildingId = requireNotNull(arguments?.getString("building_id"))
        val view = inflater.inflate(R.layout.fragment_building, container, false)
        // The view is inflated without being attached and is then added by hand, so container must
        // be non-null or !! throws.
        container!!.addView(view)
        binding = BuildingBinding.bind(view)

        binding.searchEditText.addTextChangedListener(BuildingSearchWatcher(this))

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The list starts with no adapter; filterRooms installs one.
        binding.recyclerView.adapter = null

        return binding.root
    }


    override fun bindModel(model: BuildingDetails) {
        // An empty query makes filterRooms install an adapter with no rooms, so earlier matches
        // are cleared on every bind.
        filterRooms("")

        val faculties = model.faculties
        // A null or empty list hides the faculty group; otherwise the old rows are removed first
        // so that repeated binds don't duplicate them.
        if (faculties.isNullOrEmpty()) {
            binding.groupFaculty.visibility = View.GONE
        } else {
            binding.layoutFaculties.removeAllViews()
            for (facultyItem in faculties) {
                val inflater = LayoutInflater.from(requireContext())
                val facultyView =  BuildingFacultyRowBinding.inflate(inflater, binding.layoutFaculties, false)
                val main = facultyView.root

                // Only faculties with a non-empty url get a click listener, created with 0 as its
                // first argument.
                if (facultyItem.url.isNotEmpty()) {
                    main.setOnClickListener(ActionClickListener(0, facultyItem, this))
                }
                facultyView.textViewFaculty.text = DisplayText.localize(facultyItem.name)

                val imageUrl = facultyItem.imageUrl
                // Coil loads imageUrl into this view asynchronously; a null url makes the view
                // INVISIBLE, so it still takes up its space in the row.
                facultyView.imageViewFaculty.apply {
                    if (imageUrl != null) {
                        visibility = View.VISIBLE
                        Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).run {
                            data(imageUrl)
                            target(this@apply)
                            build()
                        })
                    } else {
                        visibility = View.INVISIBLE
                    }
                }

                binding.layoutFaculties.addView(main)
            }
        }

        binding.textViewCampusName.text = DisplayText.localize(model.campusName)


        // Codes are shown only when the feature is enabled. For example, id "A1" with an empty
        // erpId shows just the formatted id; if both are empty, the joined text is "" and the view
        // is hidden.
        if (FeaturesChecker.isEnabled(Feature.ModuleElement.Map.BuildingId)) {
            val buildingCode = model.id.takeIf { it.isNotEmpty() }?.let {
                requireContext().getString(R.string.fragment_map_building_id, it)
            }

            val erpCode = model.erpId.takeIf { it.isNotEmpty() }?.let {
                requireContext().getString(R.string.fragment_map_building_erp, it)
            }

            binding.textViewBuildingCodes.text = TextUtils.join(", ", listOfNotNull(buildingCode, erpCode))
            binding.textViewBuildingCodes.visibility = if (binding.textViewBuildingCodes.text.isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            binding.textViewBuildingCodes.visibility = View.GONE
        }

        val address = model.address
        binding.textViewBuildingAddress.text = address
        // An empty address hides its view.
        binding.textViewBuildingAddress.visibility = if (address.isNotEmpty()) View.VISIBLE else View.GONE

        if (model.phoneNumbers.isNullOrEmpty()) {
            binding.groupPhones.visibility = View.GONE
        } else {
            binding.layoutPhoneNumbers.removeAllViews()
            // Each phone row gets a listener created with 1 and its phone item; the description is
            // hidden when the localized comment is empty.
            for (phoneNumberItem in model.phoneNumbers.orEmpty()) {
                val phoneView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.fragment_common_phone_number, binding.layoutPhoneNumbers, false)
                PhoneNumberBinding.bind(phoneView).apply {
                    phoneView.setOnClickListener(MultiTargetClickListener(1, phoneNumberItem, this@BuildingFragment))
                    textViewPhoneNumber.text = phoneNumberItem.number
                    textViewPhoneDescription.text = DisplayText.localize(phoneNumberItem.comment)
                    textViewPhoneDescription.visibility = if (textViewPhoneDescription.text.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.layoutPhoneNumbers.addView(phoneView)
                }
            }
        }
    }

    fun filterRooms(query: String) {
        // The query and the room numbers are lowercased with the same display locale, so matching
        // is a case-insensitive substring test. For example, query "B2" becomes "b2" and matches
        // room "1B20".
        searchQuery = query.lowercase(Locale(DisplaySettings.language()))

        val rooms = if (searchQuery.isEmpty()) {
            emptyList()
        } else {
            // Null details or null rooms give an empty list, and rooms with a null number never
            // match; sorted() uses the rooms' natural ordering.
            viewModel.details.value
                ?.rooms
                .orEmpty()
                .filter {
                    it.number?.lowercase(Locale(DisplaySettings.language()))
                            ?.contains(searchQuery) ?: false
                }
                .sorted()
        }

        // A new adapter is created on every call instead of the existing one being updated.
        binding.recyclerView.adapter = RoomsAdapter(
            requireContext(),
            rooms,
            RoomClickFunction(this)
        )
    }

    companion object {
        const val NO_BUILDING = 0
    }
}
