/*
 * Holds the views of an item detail row under a FrameLayout root and offers two constructors for
 * two different view shapes. Both constructors fill the same fifteen fields. Several of those
 * fields receive different argument types in each shape, so they are declared as plain View.
 */
package app.bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemDetailBinding {
  public final FrameLayout root;

  public final View divider;

  /**
   * Holds a ConstraintLayout through the first constructor and a Barrier through the second.
   */
  public final View barrier;

  public final ImageView icon;

  /**
   * Holds a ConstraintLayout in the first shape and an ImageView in the second.
   */
  public final View separator;

  public final TextView label;

  /**
   * Holds a TextView in the first shape and a LinearLayout in the second.
   */
  public final View actionsContainer;

  public final TextView subtitle;

  public final View dividerBottom;

  public final TextView titleText;

  public final TextView valueText;

  public final TextView dateText;

  public final TextView statusText;

  /**
   * Holds a RelativeLayout in the first shape and an ImageView in the second; rightBadge follows
   * the same pattern.
   */
  public final View leftBadge;

  public final View rightBadge;

  /**
   * This shape takes a ConstraintLayout barrier and separator, RelativeLayout badges and a
   * TextView actionsContainer. Its parameter order differs from the second constructor, so
   * arguments cannot be moved between the two by position.
   */
  public ItemDetailBinding(
      FrameLayout rootView,
      ImageView icon,
      TextView label,
      ConstraintLayout barrier,
      View divider,
      ConstraintLayout separator,
      RelativeLayout leftBadge,
      RelativeLayout rightBadge,
      TextView subtitle,
      TextView titleText,
      TextView valueText,
      TextView dateText,
      TextView statusText,
      TextView actionsContainer,
      View dividerBottom) {
    this.root = rootView;
    this.icon = icon;
    this.label = label;
    this.barrier = barrier;
    this.divider = divider;
    this.separator = separator;
    this.leftBadge = leftBadge;
    this.rightBadge = rightBadge;
    this.subtitle = subtitle;
    this.titleText = titleText;
    this.valueText = valueText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.actionsContainer = actionsContainer;
    this.dividerBottom = dividerBottom;
  }

  /**
   * This shape takes a Barrier, an ImageView separator and ImageView badges, and a LinearLayout
   * actionsContainer. Java picks the constructor from the argument types; a Barrier as the third
   * argument, for example, selects this one.
   */
  public ItemDetailBinding(
      FrameLayout rootView,
      View divider,
      Barrier barrier,
      ImageView icon,
      ImageView separator,
      TextView label,
      LinearLayout actionsContainer,
      TextView subtitle,
      View dividerBottom,
      TextView titleText,
      TextView valueText,
      TextView dateText,
      TextView statusText,
      ImageView leftBadge,
      ImageView rightBadge) {
    this.root = rootView;
    this.divider = divider;
    this.barrier = barrier;
    this.icon = icon;
    this.separator = separator;
    this.label = label;
    this.actionsContainer = actionsContainer;
    this.subtitle = subtitle;
    this.dividerBottom = dividerBottom;
    this.titleText = titleText;
    this.valueText = valueText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.leftBadge = leftBadge;
    this.rightBadge = rightBadge;
  }
}
