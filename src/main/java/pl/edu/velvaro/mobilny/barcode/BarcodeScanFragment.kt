/*
 * Shows a camera preview that decodes one QR code and hands the result to BarcodeScanCallbacks,
 * asking for the camera permission when it is missing. The preview is paused and resumed together
 * with the fragment's lifecycle. fromUri turns a scanned relative URI into an Action, and
 * Action.execute opens either a user profile or a room timetable through FragmentNavigator.
 */
package pl.edu.velvaro.mobilny.barcode

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.barcode.callbacks.BarcodeScanCallbacks
import com.google.android.material.navigation.NavigationView
import com.google.zxing.BarcodeFormat
import app.bindings.FragmentBarcodeScanBinding
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import kotlinx.coroutines.launch
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.apputils.AsyncPermissionPickerFragment
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class BarcodeScanFragment : Fragment() {
    /**
     * Assigned in onCreateView, so onPause, onResume and the permission coroutine must only run
     * after the view exists.
     */
    lateinit var binding: FragmentBarcodeScanBinding

    override fun onPause() {
        super.onPause()
        // Releases the camera while the fragment is not in front; onResume opens it again.
        binding.barcodeSurface.pause()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBarcodeScanBinding.inflate(inflater, container, false)

        setHasOptionsMenu(true)
        // Sets the toolbar title and announces the same text, so screen reader users hear which
        // screen opened.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.run {
            setTitle(R.string.scan_qr_code)
            activity?.resources?.getString(R.string.scan_qr_code)?.let { announceForAccessibility(it) }
        }
        activity?.findViewById<NavigationView>(R.id.nav_view)?.setCheckedItem(R.id.nav_scan)

        // Limits decoding to QR codes, so other barcode formats in view are ignored.
        binding.barcodeSurface.setDecoderFactory(DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE)))
        binding.viewfinderView.setCameraPreview(binding.barcodeSurface)

        // set the decode mode and the scan callback, then start decoding
        val barcodeView = binding.barcodeSurface
        val callback = BarcodeScanCallbacks(this)
        // decodeSingle delivers a single result and then stops, so another scan needs a new decode
        // call.
        barcodeView.decodeSingle(callback)

        return binding.root
    }

    /** Without the camera permission the preview stays blank: it is asked for, and the camera reopened once granted. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val camera = Manifest.permission.CAMERA
        // If the permission is already granted there is nothing to do, because onResume has
        // already started the preview.
        if (ContextCompat.checkSelfPermission(requireContext(), camera) == PackageManager.PERMISSION_GRANTED) return
        viewLifecycleOwner.lifecycleScope.launch {
            if (AsyncPermissionPickerFragment.ask(childFragmentManager, camera, R.string.permission_camera_rationale)) {
                // Pausing and then resuming reopens the camera now that access is allowed.
                binding.barcodeSurface.pause()
                binding.barcodeSurface.resume()
            } else {
                FragmentNavigator.showMessage(requireContext(), getString(R.string.permission_denied))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.barcodeSurface.resume()
    }

    /**
     * Each subclass builds its target fragment with an argument key that the receiving fragment
     * must read under exactly that name ("USER_ID" and "room_id" differ in case).
     */
    sealed class Action {
        data class User(val id: String) : Action() {
            override fun execute(scope: BarcodeScanFragment) {
                val fragment = UserDisplayFragment()
                fragment.arguments = bundleOf(
                    "USER_ID" to id
                )
                FragmentNavigator.navigate(
                    fragment,
                    scope.parentFragmentManager,
                    false
                )
            }
        }

        data class Room(val id: String) : Action() {
            override fun execute(scope: BarcodeScanFragment) {
                val fragment = RoomTimetableFragment()
                fragment.arguments = bundleOf(
                    "room_id" to id
                )
                FragmentNavigator.navigate(
                    fragment,
                    scope.parentFragmentManager,
                    false
                )
            }
        }

        /**
         * Takes the scanning fragment so the navigation runs on its parentFragmentManager.
         */
        abstract fun execute(scope: BarcodeScanFragment)
    }

    companion object {
        const val ZERO = 0

        /**
         * For example, "?_action=katalog2/osoby/pokazOsobe&os_id=42" parses with no authority, is
         * hierarchical, and returns User("42"). Every rejected input, including an unknown action,
         * throws IllegalArgumentException.
         */
        fun fromUri(uriString: String): Action {
            val uri = Uri.parse(uriString)
            // Only relative links are accepted, so any URI with a host is refused.
            require(uri.authority == null)
            require(uri.isHierarchical)

            return when (uri.getQueryParameter("_action")) {
                "katalog2/osoby/pokazOsobe" -> {
                    val userId = requireNotNull(uri.getQueryParameter("os_id"))
                    Action.User(userId)
                }
                "katalog2/jednostki/pokazSale" -> {
                    // When the Buildings module is disabled, a room link fails the same way as
                    // malformed input.
                    require(FeaturesChecker.isEnabled(Feature.Module.Buildings))
                    val roomId = requireNotNull(uri.getQueryParameter("sala_id"))

                    Action.Room(roomId)
                }
                else -> throw IllegalArgumentException("Unknown path")
            }
        }
    }
}
