/*
 * Keeps four views of a card header: the root CardView, its inner ConstraintLayout, an icon and
 * the title text.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardHeaderBinding {
  public final CardView card;

  public final ConstraintLayout container;

  public final ImageView icon;

  public final TextView titleText;

  /**
   * Takes fifteen views but keeps only four; the divider and ten other text views are accepted and
   * dropped. titleText is the eighth argument, not the first text.
   */
  public CardHeaderBinding(
      CardView rootView,
      TextView firstText,
      ImageView icon,
      View divider,
      ConstraintLayout container,
      TextView secondText,
      TextView thirdText,
      TextView titleText,
      TextView fourthText,
      TextView fifthText,
      TextView sixthText,
      TextView seventhText,
      TextView eighthText,
      TextView ninthText,
      TextView tenthText) {
    this.card = rootView;
    this.icon = icon;
    this.container = container;
    this.titleText = titleText;
  }
}
