/*
 * Builds its view in code from the section items passed as arguments. newInstance copies the items
 * into an ArrayList in the bundle, and onCreateView reads them back. Each item adds a bold title
 * and its HTML-rendered text to a vertical list inside a ScrollView.
 */
package chapterpager

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import chapters.ChapterModel
import pl.edu.velvaro.mobilny.entities.guide.Chapter
import utils.FragmentNavigator
import utils.DisplayText

/**
 * One section of a guide chapter: its items, each a title over its text.
 */
class ChapterSectionFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The bundle holds the ArrayList written by newInstance, so the cast holds for fragments
        // created that way.
        @Suppress("UNCHECKED_CAST")
        val items = requireArguments().getSerializable(ITEMS) as List<Chapter.Item>
        // 16 dp in pixels; for example, a density of 2.0 gives 32.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        items.forEach { item ->
            list.addView(TextView(requireContext()).apply {
                text = DisplayText.localize(item.title)
                // Keeps the TextView's current typeface and only adds bold.
                setTypeface(typeface, Typeface.BOLD)
            })
            list.addView(TextView(requireContext()).apply {
                text = FragmentNavigator.fromHtml(DisplayText.localize(item.text))
                // The bottom padding separates one item from the next title.
                setPadding(0, 0, 0, padding)
            })
        }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    companion object {
        private const val ITEMS = "SECTION_ITEMS"

        fun newInstance(section: ChapterModel.SectionModel) = ChapterSectionFragment().apply {
            // A null item list becomes an empty ArrayList, which gives an empty page; ArrayList is
            // Serializable, so it can go into the bundle.
            arguments = bundleOf(ITEMS to ArrayList(section.items.value.orEmpty()))
        }
    }
}
