/*
 * Pairs an icon with its label text; both come from the caller and are fixed once set.
 */
package app.bindings;

import android.widget.ImageView;
import android.widget.TextView;

public final class IconLabelBinding {
  public final ImageView icon;

  public final TextView label;

  public IconLabelBinding(
      ImageView icon,
      TextView label) {
    this.icon = icon;
    this.label = label;
  }
}
