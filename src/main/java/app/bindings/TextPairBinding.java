/*
 * Binds a primary and a secondary text view found under a given root and keeps only those two.
 */
package app.bindings;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

import android.widget.TextView;

public final class TextPairBinding {
  public final TextView secondaryText;

  public final TextView primaryText;

  public TextPairBinding(
      TextView primaryText,
      TextView secondaryText) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  /**
   * Looks up primaryText first, then secondaryText. If either is missing, id still holds the one
   * being looked up, so the message names it; R.id.secondaryText is named, for example, when only
   * the primary exists.
   */
  public static TextPairBinding bind(View rootView) {
    int id = R.id.primaryText;
    TextView primaryText = ViewBindings.findChildViewById(rootView, id);
    if (primaryText != null) {
      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText != null) {
        return new TextPairBinding(primaryText, secondaryText);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
