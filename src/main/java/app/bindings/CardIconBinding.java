package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class CardIconBinding {
  public final ImageView icon;

  public final CardView card;

  public final TextView label;

  public final LinearLayout container;

  /**
   * The root CardView is stored as card. The plain View argument is not stored.
   */
  public CardIconBinding(
      CardView rootView,
      LinearLayout container,
      View view,
      ImageView icon,
      TextView label) {
    this.card = rootView;
    this.container = container;
    this.icon = icon;
    this.label = label;
  }
}
