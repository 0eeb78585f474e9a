/*
 * Keeps only the icon of a NestedScrollView-rooted layout; the root and text view arguments are
 * accepted and dropped.
 */
package app.bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class ScrollImageBinding {
  public final ImageView icon;

  public ScrollImageBinding(
      NestedScrollView rootView,
      ImageView icon,
      TextView textView) {
    this.icon = icon;
  }
}
