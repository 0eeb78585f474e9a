package app.bindings;

import android.widget.TextView;

public final class TextPairBinding {
  public final TextView secondaryText;

  public final TextView primaryText;

  /**
   * Primary comes first, secondary second. A swap compiles, since both are TextViews.
   */
  public TextPairBinding(
      TextView primaryText,
      TextView secondaryText) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
