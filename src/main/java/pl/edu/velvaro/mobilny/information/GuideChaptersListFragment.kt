/*
 * Lists the university guide chapters and opens a chapter's content. Each chapter becomes a
 * one-line row with its localized title and a bundle holding its id and raw title. When exactly
 * one row loads, the list is skipped and that chapter opens at once. Otherwise the base class
 * shows the rows. Opening builds a CollageContentFragment whose arguments carry the id and the
 * localized title under the keys it reads.
 */
package pl.edu.velvaro.mobilny.information

import pl.edu.velvaro.mobilny.base.adapters.GenericListItemOnelineContent
import android.os.Bundle
import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.information.models.ChapterListModel
import utils.FragmentNavigator
import utils.DisplayText

/**
 * Lists chapters of the university guide
 */
class GuideChaptersListFragment : UsosListFragment<GuideViewModel, ChapterListModel>(GuideViewModel::class) {
    override fun buildItems(model: ChapterListModel): List<GenericListItemOnelineContent> {
        return model.values.map {
            GenericListItemOnelineContent(
                DisplayText.localize(it.title.value), bundleOf(
                    "CHAPTER_ID" to it.id.value,
                    "CHAPTER_NAME" to it.title.value
                ))
        }
    }

    override fun onElementsLoaded(elements: List<*>) {
        // The cast assumes every row is the GenericListItemOnelineContent built by buildItems.
        // With zero or several rows, singleChapter stays null.
        val singleChapter = if (elements.size == 1) (elements[0] as GenericListItemOnelineContent).bundle else null

        if (singleChapter != null) {
            onItemClicked(singleChapter)
        } else {
            super.onElementsLoaded(elements)
        }
    }

    override fun onItemClicked(arguments: Bundle) {
        val fragmentManager = parentFragmentManager

        val chapterId = arguments.getString("CHAPTER_ID")
        // The name is read back as a serializable LangDict and may be null. It is passed to
        // localize as is.
        val chapterName = arguments.getSerializable("CHAPTER_NAME") as LangDict?
        val newFragment = CollageContentFragment().apply {
            this.arguments = Bundle().apply {
                putString("CollageFragmentID", chapterId)
                // The title is localized here, so the chapter screen gets a plain string for its
                // toolbar.
                putString("CollageFragmentTITLE", DisplayText.localize(chapterName))
            }
        }

        FragmentNavigator.navigate(newFragment, fragmentManager, false)
    }

    override fun isHeaderEnabled() = false
    override fun getHeaderRes(): Int = 0

    override val navigationItemId = R.id.nav_about

    override val titleRes = R.string.navigation_university_guide_informations
    override val emptyMessageRes = R.string.fragment_articles_list_empty_list
}
