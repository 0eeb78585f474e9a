/*
 * Holds two RecyclerViews passed in by the caller, stored as given with no checks.
 */
package app.bindings;

import androidx.recyclerview.widget.RecyclerView;

public final class DualRecyclerBinding {
  public final RecyclerView secondList;

  public final RecyclerView firstList;

  public DualRecyclerBinding(
      RecyclerView firstList,
      RecyclerView secondList) {
    this.firstList = firstList;
    this.secondList = secondList;
  }
}
