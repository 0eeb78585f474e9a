package app.bindings;

import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class PagerTabsBinding {
  public final ViewPager viewPager;

  public final TabLayout tabLayout;

  public final RelativeLayout root;

  /**
   * Takes the pager before the tabs, unlike TabPagerBinding. The types differ, so a swap will not
   * compile.
   */
  public PagerTabsBinding(
      RelativeLayout rootView,
      ViewPager viewPager,
      TabLayout tabLayout) {
    this.root = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }
}
