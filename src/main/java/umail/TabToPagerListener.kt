package umail

import app.bindings.TabbedPagerBinding
import com.google.android.material.tabs.TabLayout

/**
 * Selecting a tab moves the pager to the tab's position; the other callbacks are ignored.
 */
class TabToPagerListener(private val binding: TabbedPagerBinding) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        binding.viewPager.currentItem = tab.position
    }
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
