/*
 * Keeps the TabLayout and ViewPager of a RelativeLayout-rooted layout; the root argument is
 * accepted but not stored.
 */
package app.bindings;

import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {
  public final ViewPager viewPager;

  public final TabLayout tabLayout;

  public TabPagerBinding(
      RelativeLayout rootView,
      TabLayout tabLayout,
      ViewPager viewPager) {
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
