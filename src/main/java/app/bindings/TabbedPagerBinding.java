/*
 * Holds a LinearLayout root with a TabLayout and a ViewPager2, copied from the constructor
 * arguments. The tabs are passed before the pager.
 */
package app.bindings;

import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding {
  public final ViewPager2 viewPager;

  public final TabLayout tabLayout;

  public final LinearLayout root;

  public TabbedPagerBinding(
      LinearLayout rootView,
      TabLayout tabLayout,
      ViewPager2 viewPager) {
    this.root = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
