/*
 * Holds a primary and a secondary text view supplied by the caller, with no lookup or checks.
 */
package app.bindings;

import android.widget.TextView;

public final class TwoTextBinding {
  public final TextView secondaryText;

  public final TextView primaryText;

  public TwoTextBinding(
      TextView primaryText,
      TextView secondaryText) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
