/*
 * Gives the chapter pager one ChapterSectionFragment per page, created on demand for the requested
 * position.
 */
package chapterpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import chapters.ChapterModel

/**
 * The pages of a guide chapter, one per section.
 */
class ChapterPagerAdapter(
    private val count: Int,
    fragmentManager: FragmentManager,
    private val sections: List<ChapterModel.SectionModel>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Uses the given count, not sections.size; it must not exceed the list size, or getItem throws
     * IndexOutOfBoundsException.
     */
    override fun getCount(): Int = count

    override fun getItem(position: Int): Fragment = ChapterSectionFragment.newInstance(sections[position])
}
