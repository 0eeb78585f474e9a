package app.bindings;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import pl.edu.velvaro.mobilny.base.components.SelectorView;

public final class SelectorListBinding {
  public final LinearLayout root;

  public final SelectorView selector;

  public final RecyclerView recyclerView;

  /**
   * Takes the RecyclerView before the SelectorView. Their types differ, so a swap fails to
   * compile.
   */
  public SelectorListBinding(
      LinearLayout rootView,
      RecyclerView recyclerView,
      SelectorView selector) {
    this.root = rootView;
    this.recyclerView = recyclerView;
    this.selector = selector;
  }
}
