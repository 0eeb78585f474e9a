/*
 * Holds an icon with a title text and a value text. The two texts share a type, so their argument
 * order decides which field gets which view.
 */
package app.bindings;

import android.widget.ImageView;
import android.widget.TextView;

public final class IconTextBinding {
  public final ImageView icon;

  public final TextView valueText;

  public final TextView titleText;

  public IconTextBinding(
      ImageView icon,
      TextView titleText,
      TextView valueText) {
    this.icon = icon;
    this.titleText = titleText;
    this.valueText = valueText;
  }
}
