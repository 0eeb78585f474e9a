package umail

import androidx.viewpager2.widget.ViewPager2
import app.bindings.TabbedPagerBinding

class PagerToTabListener(private val binding: TabbedPagerBinding) :
    ViewPager2.e_2() {
    /**
     * Mirrors TabToPagerListener: the pager position selects the matching tab.
     */
    override fun c(position: Int) {
        binding.tabLayout.l(binding.tabLayout.h(position), true)
    }
}
