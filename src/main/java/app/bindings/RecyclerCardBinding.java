package app.bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerCardBinding {
  public final ImageView icon;

  public final RecyclerView recyclerView;

  public final TextView titleText;

  public final ConstraintLayout root;

  /**
   * The title comes before the icon and the list. The trailing emptyState TextView is not stored.
   */
  public RecyclerCardBinding(
      ConstraintLayout rootView,
      TextView titleText,
      ImageView icon,
      RecyclerView recyclerView,
      TextView emptyState) {
    this.root = rootView;
    this.titleText = titleText;
    this.icon = icon;
    this.recyclerView = recyclerView;
  }
}
