/*
 * Binds an existing RelativeLayout root to its ViewPager and TabLayout. bind looks up the pager
 * first and then the tabs. It throws a NullPointerException naming the first one that is missing.
 */
package app.bindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import pl.edu.up_sanok.mobilny.R;

public final class PagerTabsBinding {
  public final ViewPager viewPager;

  public final TabLayout tabLayout;

  public final RelativeLayout root;

  public PagerTabsBinding(
      RelativeLayout rootView,
      ViewPager viewPager,
      TabLayout tabLayout) {
    this.root = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  /** Binds layout fragment_collage_content_container. */
  public static PagerTabsBinding bind(View rootView) {
    int id;
    // Breaking out of the labelled block skips the return and leaves id set to the failed lookup;
    // R.id.tabLayout is left, for example, when only the pager exists.
    missingId: {
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      // This cast throws ClassCastException if rootView is not a RelativeLayout.
      return new PagerTabsBinding((RelativeLayout) rootView, viewPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
