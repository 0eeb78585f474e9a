package pl.edu.velvaro.mobilny.map

import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.cardviews.CardActionClickListener

import campus.BuildingDetails

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.bottomsheet.BottomSheetBehavior

import databinding.FragmentMapBinding

import details.BuildingDetailsListener

import utils.DisplayText
import utils.ActivityLauncher
import utils.AnimationUtils
import utils.FragmentNavigator

import coil.Coil
import coil.request.ImageRequest

import java.util.HashMap

import ui.calendar.FacultiesHideListener
import ui.calendar.FacultiesShowListener

import mapdata.MapModel

import mapui.MapKeyListener
import mapui.MapLayoutListener

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap

class UniversityMapFragment :
        UsosFragment<MapViewModel, MapModel>(
                MapViewModel::class
        ),
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /** Binding to views of fragment.  */
    lateinit var binding: FragmentMapBinding
    var googleMap: GoogleMap? = null
    /**
     * Holds one entry per building of the last shown model. The value is null when the building
     * has no location. bindModel clears and refills it.
     */
    var markers: HashMap<BuildingDetails, Marker?>? = null
    var mapFragment: SupportMapFragment? = null
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    /**
     * bindModel does nothing until this is true and googleMap is set.
     */
    var mapReady = false

    /** Initialize object and google map when it is ready */
    override fun onMapReady(googleMap: GoogleMap) {
        // The map must be stored before bindModel runs, because bindModel returns early while
        // googleMap is null.
        this.googleMap = googleMap
        try {
            googleMap.setOnMarkerClickListener(this)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.uiSettings.setMapToolbarEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // This is the same default camera that onCheckedChanged uses when no marker is shown. Keep
        // the two in step.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.0, 20.0), 6.0f))
        // Show the model if it is already loaded
        this@UniversityMapFragment.viewModel.model.value?.let {
            this@UniversityMapFragment.bindModel(it)
        }
    }

    override fun onResume() {
        super.onResume()

        if (view == null) {
            // Fragment has no view
            return
        }

        // Make sure that we will get the call to onKey()
        requireView().run {
            // In touch mode, requestFocus fails unless the view is focusable in touch mode.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener(MapKeyListener(this@UniversityMapFragment))
        }
    }

    public override val titleRes: Int
        get() = R.string.fragment_map_title
    public override val navigationItemId: Int
        get() = R.id.nav_map

    override val isRefreshEnabled = false

    /**
     * Create the view at startup and initialize the map.
     * @param inflater inflater of the layout
     * @param container parent of the inflated layout
     * @param savedInstanceState saved state
     * @return the view visible to the user
     */
    override fun createMainView(
            inflater: LayoutInflater,
            container: SwipeRefreshLayout?,
            savedInstanceState: Bundle?
    ): View {

        // Advance the generated view id counter
        for (i in 0 until 5) {
            View.generateViewId()
        }
        val view = inflater.inflate(
                R.layout.fragment_map, container, false
        )

        // Report a view that the layout is missing
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws with the resource name when the layout lacks the view, so every
        // listed id must exist in the layout.
        val buttonDetails = ViewBindings.findChildViewById<Button>(view, R.id.buttonDetails) ?: missingView(R.id.buttonDetails)
        val buttonNavigate = ViewBindings.findChildViewById<Button>(view, R.id.buttonNavigate) ?: missingView(R.id.buttonNavigate)
        val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.cardView) ?: missingView(R.id.cardView)
        val clickableFieldBuilding = ViewBindings.findChildViewById<View>(view, R.id.clickableFieldBuilding)
                ?: missingView(R.id.clickableFieldBuilding)
        val facultiesListScrollView = ViewBindings.findChildViewById<ScrollView>(view, R.id.facultiesListScrollView)
                ?: missingView(R.id.facultiesListScrollView)
        val groupButtons = ViewBindings.findChildViewById<Group>(view, R.id.groupButtons) ?: missingView(R.id.groupButtons)
        val groupFaculty = ViewBindings.findChildViewById<Group>(view, R.id.groupFaculty) ?: missingView(R.id.groupFaculty)
        val groupPhones = ViewBindings.findChildViewById<Group>(view, R.id.groupPhones) ?: missingView(R.id.groupPhones)
        // This is looked up only to check that it exists. The view is not kept.
        ViewBindings.findChildViewById<ImageView>(view, R.id.iconBuilding) ?: missingView(R.id.iconBuilding)
        ViewBindings.findChildViewById<ImageView>(view, R.id.iconFaculty) ?: missingView(R.id.iconFaculty)
        val imageViewArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewArrow) ?: missingView(R.id.imageViewArrow)
        val layoutFaculties = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutFaculties)
                ?: missingView(R.id.layoutFaculties)
        val layoutPhoneNumbers = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutPhoneNumbers)
                ?: missingView(R.id.layoutPhoneNumbers)
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.mapView) ?: missingView(R.id.mapView)
        ViewBindings.findChildViewById<RadioButton>(view, R.id.radioButtonUniversity) ?: missingView(R.id.radioButtonUniversity)
        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.radioGroup) ?: missingView(R.id.radioGroup)
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scrollView) ?: missingView(R.id.scrollView)
        ViewBindings.findChildViewById<TextView>(view, R.id.textViewBuilding) ?: missingView(R.id.textViewBuilding)
        val textViewBuildingAddress = ViewBindings.findChildViewById<TextView>(view, R.id.textViewBuildingAddress)
                ?: missingView(R.id.textViewBuildingAddress)
        val textViewBuildingCodes = ViewBindings.findChildViewById<TextView>(view, R.id.textViewBuildingCodes)
                ?: missingView(R.id.textViewBuildingCodes)
        val textViewCampusName = ViewBindings.findChildViewById<TextView>(view, R.id.textViewCampusName)
                ?: missingView(R.id.textViewCampusName)
        ViewBindings.findChildViewById<TextView>(view, R.id.textViewFaculty) ?: missingView(R.id.textViewFaculty)
        val textViewFacultyText = ViewBindings.findChildViewById<TextView>(view, R.id.textViewFacultyText)
                ?: missingView(R.id.textViewFacultyText)
        ViewBindings.findChildViewById<View>(view, R.id.viewSeparatorButtons) ?: missingView(R.id.viewSeparatorButtons)
        ViewBindings.findChildViewById<View>(view, R.id.viewSeparatorFaculty) ?: missingView(R.id.viewSeparatorFaculty)
        ViewBindings.findChildViewById<View>(view, R.id.viewSeparatorPhones) ?: missingView(R.id.viewSeparatorPhones)

        // The root must be a CoordinatorLayout, or this cast throws.
        binding = FragmentMapBinding(
                view as CoordinatorLayout, buttonDetails, buttonNavigate, cardView, clickableFieldBuilding,
                facultiesListScrollView, groupButtons, groupFaculty, groupPhones, imageViewArrow,
                layoutFaculties, layoutPhoneNumbers, radioGroup, scrollView, textViewBuildingAddress,
                textViewBuildingCodes, textViewCampusName, textViewFacultyText
        )
        // Created here, so every markers!! access before createMainView throws.
        markers = HashMap()
        // BottomSheetBehavior: Initialize object and set initial settings
        bottomSheetBehavior = BottomSheetBehavior.from(binding.scrollView)
        bottomSheetBehavior.peekHeight = 0

        // Listen for the layout of the root view
        binding.rootView.viewTreeObserver.addOnGlobalLayoutListener(
                MapLayoutListener(
                        binding.rootView,
                        this
                )
        )

        // GoogleMap: Add map view inside defined FrameLayout
        val options = GoogleMapOptions()
        options.zoomControlsEnabled(true)
        mapFragment = SupportMapFragment.newInstance(options)
        val ft = childFragmentManager.beginTransaction()
        ft.replace(R.id.mapView, mapFragment!!)
        ft.commit()
        mapFragment?.getMapAsync(this)

        return binding.rootView
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Filtering matches on display text. The button text must be built with the same
        // DisplayText.localize call as in bindModel. Two faculties with equal display names match together.
        val selectedText = group.findViewById<RadioButton>(group.checkedRadioButtonId).text
        binding.textViewFacultyText.text = selectedText

        val selectedBuildingIds = viewModel.model.value!!
                .buildings
                .asSequence()
                .filter {
                    it.faculties?.map { faculty ->
                        DisplayText.localize(faculty.name)
                    }?.contains(selectedText) ?: false
                }
                .map { it.id }
                .toList()

        val latLngToBoundsBldr = LatLngBounds.Builder()
        var boundsAreSet: Boolean
        // The fixed first button shows every marker. The bounds count as set whenever any building
        // has a marker.
        if (group.checkedRadioButtonId == R.id.radioButtonUniversity) {
            for (marker in markers!!.values) {
                try {
                    marker?.isVisible = true
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                if (marker != null) {
                    val position = try {
                        marker.position
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    if (position != null) {
                        latLngToBoundsBldr.include(position)
                    }
                }
            }
            boundsAreSet = markers!!.values.any { it != null }
        } else {
            // Stays false when no building of the chosen faculty has an entry, which selects the
            // default camera.
            boundsAreSet = false
            // Show markers from selected faculty
            for ((buildingDetails, marker) in markers!!) {
                if (buildingDetails.id in selectedBuildingIds) {
                    try {
                        marker?.isVisible = true
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    val position = try {
                        marker?.position
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    position?.let { latLngToBoundsBldr.include(it); boundsAreSet = true }
                } else {
                    try {
                        marker?.isVisible = false
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }
            }
        }

        // Adjust map to markers
        val cameraUpdate = if (boundsAreSet) {
            // Fails with "no included points" when the builder received no position.
            // Fit the camera to the visible markers
            val bounds = latLngToBoundsBldr.build()
            try {
                CameraUpdateFactory.newLatLngBounds(bounds, 100)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        } else {
            // There are no markers, set default map view
            CameraUpdateFactory.newLatLngZoom(LatLng(52.0, 20.0), 6.0f)
        }
        googleMap?.moveCamera(cameraUpdate)

        // When exactly one building matches, apply a further camera update
        if (selectedBuildingIds.size == 1) {
            googleMap?.let { map ->
                val zoomUpdate = try {
                    CameraUpdateFactory.zoomOut()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                try {
                    map.animateCamera(zoomUpdate)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
        }

        // Close the faculty list if it is open
        if ((binding.cardView.tag as Boolean?) == true) {
            binding.cardView.performClick()
        }
    }

    /**
     * Place building markers on the map and build the faculty filter.
     * @param model loaded map data
     */
    public override fun bindModel(model: MapModel) {

        if (googleMap == null || !mapReady) {

            // Skip until the map is ready
            return
        }

        // Remove previous markers
        for ((_, value) in markers!!) {
            try {
                value?.remove()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        markers!!.clear()

        // Prepare the tinted marker icon
        val context = requireContext()
        val markerIconLD =
                ContextCompat.getDrawable(
                        context, R.drawable.marker
                ) as LayerDrawable
        val iconDrawable = DrawableCompat.wrap(
                markerIconLD.findDrawableByLayerId(R.id.itemMarker)
        )

        // Fill google map with markers
        val modelData = viewModel.model.value!!
        for (building in modelData.buildings) {
            if (building.location != null) {
                // One drawable is shared by all buildings. It is re-tinted with each building's
                // color before its marker is created.
                DrawableCompat.setTint(iconDrawable, building.color)
                markerIconLD.setDrawableByLayerId(R.id.itemMarker, iconDrawable)
                val location = building.location!!
                val markerOptions = MarkerOptions()
                markerOptions.position(LatLng(location.latitude, location.longitude))
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerIconLD.toBitmap()))
                val marker = googleMap!!.addMarker(markerOptions)
                markers!!.put(building, marker)
            } else {
                // Building without location has no marker
                markers!!.put(building, null)
            }
        }

        // Create custom radio button group with buttons, and faculty names
        val defaultCheckboxId = binding.radioGroup.getChildAt(0).id
        if (modelData.faculties.isEmpty()) {

            // There are no faculties, hide the faculty selection card
            binding.cardView.visibility = View.GONE
            // The listener is never set on this path, so this direct call is the only thing that
            // shows the markers and fits the camera.
            onCheckedChanged(binding.radioGroup, defaultCheckboxId)
        } else {

            // Remove previously added faculty buttons
            if (binding.radioGroup.childCount > 1) {
                binding.radioGroup.removeViews(1, binding.radioGroup.childCount - 1)
            }

            // Add one radio button for every faculty
            for (faculty in viewModel.model.value!!.faculties) {

                val view = LayoutInflater.from(requireContext()).inflate(
                        R.layout.fragment_survey_radio_button, binding.radioGroup, false
                ) as RadioButton
                // RadioGroup tracks its checked button by id, so each added button needs its own.
                view.id = View.generateViewId()
                view.text = DisplayText.localize(faculty.name)
                binding.radioGroup.addView(view)
            }

            // Add listener to radio button group
            binding.radioGroup.setOnCheckedChangeListener(this)
            binding.cardView.visibility = View.VISIBLE
            // false means the list starts closed, which is what onClick and onCheckedChanged
            // expect.
            binding.cardView.tag = false
            binding.cardView.setOnClickListener(this)

            // Set default checked button with faculty, and apply filter on markers
            binding.radioGroup.check(defaultCheckboxId)
            onCheckedChanged(binding.radioGroup, defaultCheckboxId)
        }

        // If a faculty was saved in the arguments, select it again
        arguments?.getString("SELECTED_FACULTY")?.let { selectedFaculty ->
            for (i in 0 until binding.radioGroup.childCount) {
                val button = binding.radioGroup.getChildAt(i) as? TextView
                if (button != null && button.text == selectedFaculty) {
                    binding.radioGroup.check(button.id)
                    onCheckedChanged(binding.radioGroup, button.id)
                    break
                }
            }
        }

        // Map camera center and zoom
        val mapX: Double? = arguments?.get("MAP_X") as Double?
        val mapY: Double? = arguments?.get("MAP_Y") as Double?
        val mapZoom = arguments?.get("MAP_ZOOM") as Float?
        if (mapX != null && mapY != null && mapZoom != null) {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(mapX, mapY), mapZoom)
            googleMap?.moveCamera(cameraUpdate)
        }
    }

    /**
     * Fill bottom sheet with information about currently selected marker.
     * @param marker selected marker
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // Finds the building whose marker was tapped. Nothing changes when no entry matches.
        for ((key, value) in markers!!) {
            if (marker != value) {
                continue
            }

            // Set title from the campus name, or from the building name
            val campusName = key.campusName
            binding.textViewCampusName.text =
                    if (campusName != null) DisplayText.localize(campusName) else DisplayText.localize(key.name)
            if (!FeaturesChecker.isEnabled(Feature.ModuleElement.Map.BuildingId)) {
                binding.textViewBuildingCodes.visibility = View.GONE
            } else {
                // Example: id "A1" with an empty erpId gives one sentence and no separator. When
                // both are empty the text is empty and the view is hidden.
                val buildingIdSentence = if (key.id.isNotEmpty())
                    requireContext().getString(R.string.fragment_map_building_id, key.id)
                else ""
                val buildingErpSentence = if (key.erpId.isNotEmpty())
                    requireContext().getString(R.string.fragment_map_building_erp, key.erpId)
                else ""
                binding.textViewBuildingCodes.text = TextUtils.join(
                        ", ",
                        listOf(buildingIdSentence, buildingErpSentence)
                                .filter { it.isNotEmpty() }
                )
                binding.textViewBuildingCodes.visibility =
                        if (binding.textViewBuildingCodes.text.isEmpty()) View.GONE else View.VISIBLE
            }

            // Set address
            binding.textViewBuildingAddress.text = key.address
            binding.textViewBuildingAddress.visibility = if (key.address == "") View.GONE else View.VISIBLE

            // Clear previously added phone numbers, and add newly
            val phoneNumbers = key.phoneNumbers!!
            if (phoneNumbers.isEmpty()) {
                binding.groupPhones.visibility = View.GONE
            } else {
                with(binding.layoutPhoneNumbers) {
                    // Rows from the previously selected building are removed before the new ones
                    // are added.
                    removeAllViews()
                    for (phoneNumber in phoneNumbers) {
                        val view = LayoutInflater.from(requireContext()).inflate(
                                R.layout.fragment_common_phone_number, binding.layoutPhoneNumbers, false
                        )
                        view.setOnClickListener(this@UniversityMapFragment)
                        view.findViewById<TextView>(R.id.textViewPhoneNumber).text =
                                phoneNumber.number
                        val phoneNumberPersonText =
                                view.findViewById<TextView>(R.id.textViewPhoneDescription)
                        if (phoneNumber.comment != null && DisplayText.localize(phoneNumber.comment).isNotEmpty()) {
                            phoneNumberPersonText.text = DisplayText.localize(phoneNumber.comment)
                            phoneNumberPersonText.visibility = View.VISIBLE
                        } else {
                            phoneNumberPersonText.visibility = View.GONE
                        }
                        // onClick reads this tag as a String. The inflated row's root must carry
                        // the id layoutPhoneNumber for the click to reach that branch.
                        view.tag = phoneNumber.number
                        binding.layoutPhoneNumbers.addView(view)
                    }
                    binding.groupPhones.visibility = View.VISIBLE
                }
            }

            // Clear previously added faculties, and add newly
            val faculties = key.faculties!!
            if (faculties.isEmpty()) {
                binding.groupFaculty.visibility = View.GONE
            } else {
                with(binding.layoutFaculties) {
                    removeAllViews()
                    for (facultiesBasicUnit in faculties) {
                        val view = LayoutInflater.from(requireContext()).inflate(
                                R.layout.fragment_map_faculty, binding.layoutFaculties, false
                        )
                        view.setOnClickListener(this@UniversityMapFragment)
                        // Read in onClick as the UNIT_ID of the opened UnitFragment. The row's
                        // root must carry the id layoutFaculty.
                        view.tag = facultiesBasicUnit.id
                        view.findViewById<TextView>(R.id.textViewFacultyName).text =
                                DisplayText.localize(facultiesBasicUnit.name)
                        val imageView = view.findViewById<View>(R.id.imageViewFaculty) as ImageView
                        val logoUrl = facultiesBasicUnit.imageUrl
                        if (logoUrl != null) {
                            imageView.visibility = View.VISIBLE
                            val imageLoader = Coil.imageLoader(imageView.context)
                            val request = ImageRequest.Builder(imageView.context)
                            request.data(logoUrl)
                            request.target(imageView)
                            imageLoader.enqueue(request.build())
                        } else {
                            // INVISIBLE keeps the logo's space, so rows without a logo stay
                            // aligned.
                            imageView.visibility = View.INVISIBLE
                        }
                        binding.layoutFaculties.addView(view)
                    }
                    binding.groupFaculty.visibility = View.VISIBLE
                }
            }

            // Set action of the navigate button when the building has a location
            if (key.location != null) {
                binding.buttonNavigate.setOnClickListener(CardActionClickListener(1, key, this))
                binding.buttonNavigate.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the layout in place. The check below treats it as hidden.
                binding.buttonNavigate.visibility = View.INVISIBLE
            }

            // If the building has an id and the buildings module is enabled,
            // set listeners which open the building details
            if (key.id.isNotEmpty() && FeaturesChecker.isEnabled(Feature.Module.Buildings)) {
                listOf(
                        binding.buttonDetails,
                        binding.clickableFieldBuilding
                ).forEach {
                    it.setOnClickListener(BuildingDetailsListener(2, key, this))
                }
                binding.buttonDetails.visibility = View.VISIBLE
            } else {
                binding.buttonDetails.visibility = View.INVISIBLE
                binding.clickableFieldBuilding.setOnClickListener(null)
            }

            // When all action buttons are hidden, then hide their group
            if (listOf(binding.buttonDetails, binding.buttonNavigate).none { it.visibility == View.VISIBLE }) {
                binding.groupButtons.visibility = View.GONE
            }

            // Show bottomSheet with all descriptions
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Each marker belongs to at most one building, so the search stops at the first match.
            break
        }
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cardView -> {
                // A tag of true means the faculty list is currently shown, so this branch hides
                // it. A null tag (before bindModel) counts as not shown.
                val shown = v.tag as Boolean?
                binding.facultiesListScrollView.animate().setListener(null)
                // Taps on the card are blocked while the animation runs. v is handed to the
                // listeners below.
                v.isClickable = false
                binding.imageViewArrow.animate().rotationBy(180f).start()
                if (shown == true) {
                    binding.facultiesListScrollView.animate().alpha(0f)
                            .setListener(
                                    FacultiesHideListener(
                                            binding.facultiesListScrollView,
                                            v
                                    )
                            ).start()
                } else {
                    AnimationUtils.expand(
                            binding.facultiesListScrollView,
                            binding.cardView,
                            300,
                            FacultiesShowListener(
                                    binding.facultiesListScrollView,
                                    v
                            )
                    )
                }
                // The tag flips as soon as the animation starts, not when it ends. For example,
                // null or false becomes true and true becomes false.
                v.tag = !(shown ?: false)
            }
            R.id.layoutPhoneNumber -> {
                (v.tag as String).let { phoneNumber ->
                    if (!phoneNumber.isNullOrEmpty()) {
                        // The check gates the call, so an empty or missing number opens nothing.
                        ActivityLauncher.openPhoneNumber(requireContext(), phoneNumber)
                    }
                }
            }
            R.id.layoutFaculty -> {
                (v.tag as String).let { unitId ->
                    if (!unitId.isNullOrEmpty()) {
                        FragmentNavigator.navigate(
                                UnitFragment().also {
                                    it.arguments = (Bundle().also { bundle ->
                                        bundle.putString("UNIT_ID", unitId)
                                    })
                                },
                                parentFragmentManager
                        )
                    }
                }
            }
        }
    }

    override fun onPause() {

        // Map state is stored in the fragment arguments
        val variables = arguments ?: Bundle()

        // Map camera center, zoom and selected faculty
        googleMap?.let { map ->
            val position = try {
                // Each block reads the position again. All three values describe the same map
                // state.
                map.cameraPosition
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            position?.target?.let {
                // bindModel passes MAP_X first and MAP_Y second to LatLng(mapX, mapY), so both
                // values must stay in this order.
                variables.putDouble("MAP_X", it.latitude)
            }
        }
        googleMap?.let { map ->
            val position = try {
                map.cameraPosition
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            position?.target?.let {
                variables.putDouble("MAP_Y", it.longitude)
            }
        }
        googleMap?.let { map ->
            val position = try {
                map.cameraPosition
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            position?.let {
                variables.putFloat("MAP_ZOOM", it.zoom)
            }
        }
        // The saved value is the checked button's text, which bindModel compares against button
        // text when restoring.
        binding.radioGroup.checkedRadioButtonId.let {
            if (it != View.NO_ID)
                binding.radioGroup.findViewById<TextView?>(it)?.text?.let { text ->
                    variables.putString(
                            "SELECTED_FACULTY", text.toString()
                    )
                }
        }

        // When the fragment manager state is saved, update the existing arguments in place
        if (isStateSaved) {
            arguments?.clear()
            arguments?.putAll(variables)
        } else {
            arguments = variables
        }

        super.onPause()
    }

    companion object {
        const val NO_SELECTION: Int = 0
    }
}
