/*
 * Keeps the title and value text views of a ConstraintLayout-rooted layout; the root argument is
 * accepted but not stored.
 */
package app.bindings;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintTextBinding {
  public final TextView valueText;

  public final TextView titleText;

  public ConstraintTextBinding(
      ConstraintLayout rootView,
      TextView titleText,
      TextView valueText) {
    this.titleText = titleText;
    this.valueText = valueText;
  }
}
