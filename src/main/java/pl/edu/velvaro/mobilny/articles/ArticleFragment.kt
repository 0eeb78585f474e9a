/*
 * Shows one article that is passed in through the fragment arguments, and keeps its inflated view
 * so later view recreations reuse it. onCreateView inflates the layout only once and records
 * whether a view already existed. On first use, onViewCreated reads the ArticleModel and fills in
 * the title, faculty, headline, body, date, photo and event section before making the scroll view
 * visible. The body goes either into a WebView as base64 HTML for WordPress articles or into a
 * TextView with clickable links. The map is requested asynchronously, and updateMap is called both
 * from onMapReady and at the end of onViewCreated, because it needs both the map and the event.
 */
package pl.edu.velvaro.mobilny.articles

import android.os.Bundle
import android.os.RemoteException
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Base64
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment


import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException

import coil.Coil
import coil.request.ImageRequest

import java.text.SimpleDateFormat
import java.util.Locale

import listeners.CalendarClickListener
import listeners.LocationClickListener

import models.ArticleModel

import pl.edu.up_sanok.mobilny.R

import utils.FragmentNavigator
import utils.DisplayText


/**
 * This fragment displays a single article with content, image, date & location, if available.
 * To deliver an instance of an ArticleModel, bundle with key "ARTICLE_OBJECT" (value ArticleModel
 * object) must be passed to it on creation.
 */
class ArticleFragment : Fragment(), OnMapReadyCallback {
    // UI interface init:
    private lateinit var fragmentView: View

    /**
     * Assigned from the arguments in onViewCreated before getMapAsync is called, so updateMap can
     * read it from onMapReady without hitting an uninitialized lateinit.
     */
    lateinit var model: ArticleModel
    /**
     * Stays null until onMapReady runs, and updateMap does nothing while it is null.
     */
    private var _googleMap: GoogleMap? = null
    private lateinit var mapFragment: SupportMapFragment
    private lateinit var scrollView: NestedScrollView
    private lateinit var webViewLayout: ViewGroup
    private lateinit var webView: WebView
    /**
     * Set by onCreateView to whether fragmentView already existed; when true, onViewCreated skips
     * setup so the reused view keeps its earlier content.
     */
    private var initialized = false

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the search action while an article is shown.
        menu.findItem(R.id.action_search).isVisible = false
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this._googleMap = googleMap
        val uiSettings = _googleMap!!.uiSettings
        // Remote map failures are rethrown as unchecked exceptions
        try {
            uiSettings.setMapToolbarEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // Starts the camera at a fixed position with zoom 6; updateMap moves it to the event when
        // coordinates exist.
        _googleMap!!.moveCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(52.0, 20.0), 6f)
        )
        updateMap()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A view reused from an earlier onCreateView is already populated, so all setup is
        // skipped.
        if (initialized) return
        mapFragment = childFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment
        scrollView = fragmentView.findViewById(R.id.scrollView)
        webViewLayout = fragmentView.findViewById(R.id.webViewLayout)
        webView = fragmentView.findViewById(R.id.webView)
        // Kept hidden while the content is filled in and made visible at the very end of this
        // method.
        scrollView.visibility = View.GONE
        val toolbar: Toolbar = requireActivity().findViewById(R.id.toolbar)
        toolbar.setTitle(R.string.fragment_article_title)
        if (!initialized) {
            // requireArguments throws if the fragment has no arguments, and the cast fails if the
            // key is missing or holds another type.
            model = requireArguments().getSerializable("ARTICLE_OBJECT") as ArticleModel
        }
        mapFragment.getMapAsync(this)
        if (initialized) return
        initialized = true

        // Dates arrive as "yyyy-MM-dd HH:mm:ss" and are shown as the day only, e.g. "2021-03-05
        // 14:30:00" becomes "05.03.2021".
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        val textViewTitle = fragmentView.findViewById<TextView>(R.id.textViewTitle)
        val textViewHeadline = fragmentView.findViewById<TextView>(R.id.textViewHeadline)
        val textViewContent = fragmentView.findViewById<TextView>(R.id.textViewContent)
        val textViewDate = fragmentView.findViewById<TextView>(R.id.textViewPublicationDate)
        val imageViewPhoto = fragmentView.findViewById<ImageView>(R.id.imageViewPhoto)
        val textViewFaculty = fragmentView.findViewById<TextView>(R.id.textViewFaculty)

        val modelTitle = DisplayText.localize(model.title)
        val headline = FragmentNavigator.fromHtml(DisplayText.localize(model.headline))
        val modelContent = DisplayText.localize(model.content)
        // With hideFaculty set, the faculty becomes blank, which hides its TextView below.
        val faculty = if (model.hideFaculty) {
            ""
        } else {
            DisplayText.localize(model.faculty)
        }

        // WordPress titles may contain HTML markup, so only they go through fromHtml; other titles
        // are shown as plain text.
        if (model.isWordpress) {
            textViewTitle.text = FragmentNavigator.fromHtml(modelTitle)
        } else {
            textViewTitle.text = modelTitle
        }

        textViewTitle.visibility =
                if (modelTitle.isNotBlank()) View.VISIBLE else View.GONE
        textViewFaculty.visibility =
                if (faculty.isNotBlank()) View.VISIBLE else View.GONE
        // The text is set even when the view is hidden; with a null context it becomes null.
        textViewFaculty.text =
                context?.getString(R.string.fragment_article_from_faculty, faculty)
        textViewHeadline.text = headline
        textViewHeadline.visibility =
                if (headline.isNotBlank()) View.VISIBLE else View.GONE

        if (model.isWordpress) {
            val cssRules = context?.resources?.getStringArray(R.array.wordpress_css_styles)
            // Style entries are joined with no separator and placed in the head, and a missing
            // context gives an empty head.
            val wrappedCss = (cssRules ?: arrayOf()).joinToString("") { it }
            val html = """
            <html>
                <head>
                    $wrappedCss
                </head>
                <body>
                    ${context?.resources?.getString(R.string.wordpress_article_html_wrap, modelContent) ?: ""}
                </body>
            </html>
        """.trimIndent()
            // Base64 lets loadData take the HTML as given, with no percent-escaping of characters
            // such as '#' or '%' that plain loadData would need.
            val encodedHtml = Base64.encodeToString(html.encodeToByteArray(), Base64.NO_PADDING)
            webView.loadData(encodedHtml, "text/html; charset=utf-8", "base64")
            webViewLayout.visibility = View.VISIBLE
            textViewContent.visibility = View.GONE
        } else {
            val content = FragmentNavigator.fromHtml(modelContent)
            // Links from the HTML are collected before Linkify runs, because Linkify.addLinks
            // removes existing URLSpans; the loop puts them back at their original offsets.
            val urlSpans = content.getSpans(0, content.length, URLSpan::class.java)
            val spannableString = SpannableString(content)
            Linkify.addLinks(spannableString, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
            for (span in urlSpans) {
                val spanStart = content.getSpanStart(span)
                val spanEnd = content.getSpanEnd(span)
                spannableString.setSpan(span, spanStart, spanEnd, 0)
            }
            textViewContent.text = spannableString
            textViewContent.setLinksClickable(true)
            // Without LinkMovementMethod, taps on the link spans would not open anything.
            textViewContent.movementMethod = LinkMovementMethod.getInstance()
            webViewLayout.visibility = View.GONE
            textViewContent.visibility = View.VISIBLE
        }

        // An empty, null or badly formatted date makes parse throw, and the date field is then
        // left empty.
        try {
            textViewDate.text =
                    dateFormat.format(inputDateFormat.parse(model.publicationDate)!!)
        } catch (ex: Exception) {
            textViewDate.text = ""
        }

        if (!model.imageUrl.isBlank()) {
            val url = model.imageUrl
            // Load the photo asynchronously into the image view
            val imageLoader = Coil.imageLoader(imageViewPhoto.context)
            // The request targets the ImageView directly, and enqueue returns at once while the
            // image loads in the background.
            val req = ImageRequest.Builder(imageViewPhoto.context).let {
                it.data(url)
                it.target(imageViewPhoto)
                it.build()
            }
            imageLoader.enqueue(req)
            imageViewPhoto.visibility = View.VISIBLE
        } else {
            imageViewPhoto.visibility = View.GONE
        }

        // Attempt to retrieve event details:
        val viewLayoutMap = fragmentView.findViewById<View>(R.id.layoutEventContainer)
        val imageButtonCalendar = fragmentView.findViewById<View>(R.id.imageButtonCalendar)
        val tableEventLayout = fragmentView.findViewById<View>(R.id.tableLayout)
        val textViewEventStart = fragmentView.findViewById<TextView>(R.id.textViewEventStart)
        val textViewEventEnd = fragmentView.findViewById<TextView>(R.id.textViewEventEnd)
        val viewHorizontalLine = fragmentView.findViewById<View>(R.id.viewSeparator)
        val imageButtonLocation = fragmentView.findViewById<ImageView>(R.id.imageButtonLocation)
        val textViewPlaceText = fragmentView.findViewById<TextView>(R.id.textViewPlaceText)
        val textViewAddress = fragmentView.findViewById<TextView>(R.id.textViewAddress)
        val textViewTown = fragmentView.findViewById<TextView>(R.id.textViewTown)

        if (model.event != null) {
            // Event times keep the hour, e.g. "2021-03-05 14:30:00" is shown as "05.03.2021,
            // 14:30".
            val outputFormat = SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.ENGLISH)
            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            viewLayoutMap.visibility = View.VISIBLE

            // The calendar button and date table appear when at least one of the start or end
            // dates is present.
            if (model.event?.startDate?.isNotBlank() == true ||
                model.event?.endDate?.isNotBlank() == true
            ) {
                imageButtonCalendar.visibility = View.VISIBLE
                tableEventLayout.visibility = View.VISIBLE
                viewHorizontalLine.visibility = View.VISIBLE
                // A parse failure in either date clears both fields, even if the other date
                // parsed.
                try {
                    textViewEventStart.text = if (model.event!!.startDate.isNullOrBlank()) "" else outputFormat.format(
                            inputFormat.parse(model.event!!.startDate)!!
                    )
                    textViewEventEnd.text = if (model.event!!.endDate.isNullOrBlank()) "" else outputFormat.format(
                            inputFormat.parse(model.event!!.endDate)!!
                    )
                } catch (ex: Exception) {
                    textViewEventStart.text = ""
                    textViewEventEnd.text = ""
                }
                imageButtonCalendar.setOnClickListener(
                        CalendarClickListener(this, 0)
                )
            } else {
                imageButtonCalendar.visibility = View.GONE
                tableEventLayout.visibility = View.GONE
                viewHorizontalLine.visibility = View.GONE
            }

            // Without an address the separator is hidden too, overriding the visibility set in the
            // dates branch above.
            if (model.event?.address?.isNotBlank() == true) {
                textViewPlaceText.visibility = View.VISIBLE
                imageButtonLocation.visibility = View.VISIBLE
                textViewAddress.text = model.event!!.address
                textViewAddress.visibility = View.VISIBLE
                textViewTown.text = model.event!!.town
                textViewTown.visibility = View.VISIBLE
            } else {
                viewHorizontalLine.visibility = View.GONE
                textViewPlaceText.visibility = View.GONE
                imageButtonLocation.visibility = View.GONE
                textViewAddress.visibility = View.GONE
                textViewTown.visibility = View.GONE
            }
            // This call covers a map that is already ready; otherwise onMapReady makes the same
            // call later.
            updateMap()
        } else {
            viewLayoutMap.visibility = View.GONE
        }
        scrollView.visibility = View.VISIBLE
    }

    private fun updateMap() {
        // Does nothing until both the map and the event exist, so the first of the two callers to
        // run returns early.
        if (_googleMap != null && model.event != null) {
            val imageButtonLocation =
                    fragmentView.findViewById<ImageView>(R.id.imageButtonLocation)
            val mapView: View? = mapFragment.view
            // Missing coordinates become 0.0, which the check below treats as no location.
            val eventLatitude = model.event?.latitude ?: 0.0
            val eventLongitude = model.event?.longitude ?: 0.0
            val eventAddress = model.event?.address ?: ""

            // The button is hidden first and shown again only if coordinates or an address exist.
            imageButtonLocation.visibility = View.GONE
            imageButtonLocation.setOnClickListener(LocationClickListener(
                    this, eventLatitude, eventLongitude, eventAddress
            ))

            // A zero on either axis counts as no location, e.g. (50.0, 0.0) hides the map.
            if (eventLatitude != 0.0 && eventLongitude != 0.0) {
                imageButtonLocation.visibility = View.VISIBLE
                try {
                    // Clearing removes earlier markers, so repeated calls leave only one marker.
                    _googleMap!!.clear()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                mapView?.visibility = View.VISIBLE
                val markerOptions = MarkerOptions()
                markerOptions.position(LatLng(eventLatitude, eventLongitude))
                _googleMap!!.addMarker(markerOptions)
                _googleMap!!.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(LatLng(eventLatitude, eventLongitude), 15f)
                )
            } else {
                // With no usable coordinates, the location button can still be shown for the
                // address alone while the map stays hidden.
                if (eventAddress.isNotBlank()) imageButtonLocation.visibility = View.VISIBLE
                mapView?.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Initialize fragment view (if not initialized yet):
        initialized = this::fragmentView.isInitialized
        if (!initialized) {
            fragmentView = inflater.inflate(
                    R.layout.fragment_article, container, false
            )
        }
        // Needed so that onPrepareOptionsMenu is called and can hide the search item.
        setHasOptionsMenu(true)

        return fragmentView
    }
}
