/*
 * Holds two ListViews passed in by the caller, with the first one also serving as the root.
 */
package app.bindings;

import android.widget.ListView;

public final class DualListBinding {
  public final ListView secondList;

  public final ListView firstList;

  /** The screen's view: the first list. */
  public final ListView root;

  public DualListBinding(
      ListView firstList,
      ListView secondList) {
    this.firstList = firstList;
    this.secondList = secondList;
    // root and firstList always refer to the same object.
    this.root = firstList;
  }
}
