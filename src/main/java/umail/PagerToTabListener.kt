/*
 * Keeps the tabs in step with the pager: each page selection selects the tab at the same position.
 */
package umail

import androidx.viewpager2.widget.ViewPager2
import app.bindings.TabbedPagerBinding

class PagerToTabListener(private val binding: TabbedPagerBinding) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position), true)
    }
}
