/*
 * Robolectric tests of the guide. The drawer's about item lists the chapters, a chapter shows one
 * tab per section, and a chapter's page shows its items. When only one chapter is left, the list
 * opens it directly. Each step runs pending fragment transactions before casting shown(main), and
 * tabs are read only after the view pager has an adapter.
 */
package pl.edu.velvaro.mobilny.services

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.information.CollageContentFragment
import pl.edu.velvaro.mobilny.information.GuideChaptersListFragment

@RunWith(RobolectricTestRunner::class)
class GuideTest : ServicesTestSupport() {
    @Test
    fun theDrawerOpensTheGuideAndAChapterShowsOneTabPerSectionWithItems() {
        signIn("Anna Nowak")
        val main = main()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_about, 0)
        main.supportFragmentManager.executePendingTransactions()
        val list = shown(main) as GuideChaptersListFragment
        waitUntil { list.mainView.visibility == View.VISIBLE }
        val rows: RecyclerView = list.recyclerView
        rows.measure(0, 0)
        // A manual measure and layout gives the RecyclerView the child views that are read and
        // clicked below.
        rows.layout(0, 0, 1000, 1000)
        assertEquals(listOf("Studying", "Campus"), (0 until rows.childCount).flatMap { texts(rows.getChildAt(it)) })

        rows.getChildAt(0).performClick()
        main.supportFragmentManager.executePendingTransactions()
        val chapter = shown(main) as CollageContentFragment
        waitUntil { chapter.mainView.visibility == View.VISIBLE && chapter.binding.viewPager.adapter != null }
        val tabs = chapter.binding.tabLayout
        assertEquals(listOf("Admission", "Scholarships"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(1)!!.select()
        // Selecting tab 1 makes the pager hold two child fragments, and the test takes the resumed
        // one as the page now shown.
        waitUntil { chapter.binding.viewPager.currentItem == 1 && chapter.childFragmentManager.fragments.size == 2 }
        val page = chapter.childFragmentManager.fragments.first { it.isResumed }
        assertEquals(listOf("Rector's scholarship", "Apply in October."), texts(page.requireView()))
    }

    @Test
    fun aSingleChapterOpensAtOnce() {
        signIn("Anna Nowak")
        // Removing the first chapter from the seed before main() leaves a single chapter, so the
        // list goes straight to it.
        server.data().getJSONArray("guide_chapters").remove(0)
        val main = main()
        open(main, GuideChaptersListFragment())
        waitUntil { shown(main) is CollageContentFragment }
        val chapter = shown(main) as CollageContentFragment
        waitUntil { chapter.binding.viewPager.adapter != null }
        assertEquals("Library", chapter.binding.tabLayout.getTabAt(0)!!.text.toString())
    }
}
