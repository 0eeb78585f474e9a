/*
 * Binds a ConstraintLayout card holding a title, an icon, a RecyclerView, a count text and two
 * marker views. bind looks up seven IDs from one array and stops at the first missing one. It then
 * casts each result into its constructor slot.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

public final class RecyclerCardBinding {
  public final ImageView icon;

  public final RecyclerView recyclerView;

  public final TextView titleText;

  public final ConstraintLayout root;

  public final TextView countText;

  public final View itemsPresent;

  public final View expand;

  /**
   * emptyState is required by the constructor but not kept in any field.
   */
  public RecyclerCardBinding(
      ConstraintLayout rootView,
      TextView titleText,
      ImageView icon,
      RecyclerView recyclerView,
      TextView emptyState,
      TextView countText,
      View itemsPresent,
      View expand) {
    this.root = rootView;
    this.titleText = titleText;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.countText = countText;
    this.itemsPresent = itemsPresent;
    this.expand = expand;
  }

  public static RecyclerCardBinding bind(View root) {
    // Index order here must match the constructor's parameter order: views[3] is emptyState and
    // views[4] is countText.
    int[] ids = {R.id.titleText, R.id.icon, R.id.recyclerView, R.id.emptyState, R.id.countText, R.id.itemsPresent, R.id.expand};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
      }
    }
    // Each cast throws ClassCastException if the found view has another type. itemsPresent and
    // expand are passed as plain View.
    return new RecyclerCardBinding((ConstraintLayout) root, (TextView) views[0], (ImageView) views[1],
        (RecyclerView) views[2], (TextView) views[3], (TextView) views[4], views[5], views[6]);
  }
}
