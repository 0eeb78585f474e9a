/*
 * Holds an icon and a label supplied by the caller, copied into public final fields.
 */
package app.bindings;

import android.widget.ImageView;
import android.widget.TextView;

public final class IconWithTextBinding {
  public final ImageView icon;

  public final TextView label;

  public IconWithTextBinding(
      ImageView icon,
      TextView label) {
    this.icon = icon;
    this.label = label;
  }
}
