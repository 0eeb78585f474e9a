/*
 * Shows one faculty passed in as a serialized Args under "ARGS": its localized name, its home page
 * address as text and, when it has one, its image loaded with Coil.
 */
package pl.edu.velvaro.mobilny.buildings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.bindings.FacultyDetailsBinding
import coil.load
import faculties.FacultyInfo
import java.io.Serializable
import utils.ActivityLauncher
import utils.DisplayText

/**
 * A faculty of a room's building: name, logo and home page (tap opens it). Argument "ARGS": [Args].
 */
class FacultyDetailsFragment : Fragment() {
    class Args(val faculty: FacultyInfo) : Serializable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FacultyDetailsBinding.inflate(inflater, container, false)
        // The cast throws if the fragment was created without an Args under "ARGS".
        val faculty = (requireArguments().getSerializable("ARGS") as Args).faculty
        binding.textViewName.text = DisplayText.localize(faculty.name)
        binding.textViewHomepage.text = faculty.url
        // An empty address gets no click listener, so tapping the blank text does nothing.
        if (faculty.url.isNotEmpty()) {
            binding.textViewHomepage.setOnClickListener { ActivityLauncher.openUrl(requireContext(), faculty.url) }
        }
        // With no image address the image view keeps whatever the layout gives it.
        faculty.imageUrl?.let { binding.imageViewFaculty.load(it) }
        return binding.root
    }
}
