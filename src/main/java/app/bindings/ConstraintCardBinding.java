/*
 * Holds a ConstraintLayout root, a LinearLayout container, a clickable overlay, an icon and a
 * label, all passed in by the caller.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintCardBinding {
  public final LinearLayout container;

  public final ConstraintLayout root;

  public final ImageView icon;

  public final TextView label;

  public final View clickableOverlay;

  /**
   * The same shape as CardIconBinding, but with a ConstraintLayout root.
   */
  public ConstraintCardBinding(
      ConstraintLayout rootView,
      LinearLayout container,
      View view,
      ImageView icon,
      TextView label) {
    // The plain view parameter ends up in clickableOverlay, and argument order differs from field
    // order.
    this.root = rootView;
    this.container = container;
    this.icon = icon;
    this.label = label;
    this.clickableOverlay = view;
  }
}
