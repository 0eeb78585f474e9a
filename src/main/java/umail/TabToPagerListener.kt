package umail

import app.bindings.TabbedPagerBinding
import com.google.android.material.tabs.TabLayout

/**
 * Tab callback c moves the pager to item tab.d; a and b ignored.
 */
class TabToPagerListener(private val binding: TabbedPagerBinding) :
    TabLayout.d_2 {
    override fun c(tab: TabLayout.g_2) {
        binding.viewPager.currentItem = tab.d
    }
    override fun a(tab: TabLayout.g_2) {}
    override fun b(tab: TabLayout.g_2) {}
}
