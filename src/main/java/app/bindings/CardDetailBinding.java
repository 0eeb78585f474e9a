/*
 * Holds the views of a card detail layout: a root and an inner ConstraintLayout, a CardView, an
 * image, two Groups, four buttons and four text views. The constructor only copies its arguments
 * into public final fields, so each reference is fixed at construction. Nothing here inflates a
 * layout or checks that the views exist.
 */
package app.bindings;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

public final class CardDetailBinding {
  public final TextView footerText;

  public final TextView subtitleText;

  public final TextView valueText;

  public final TextView titleText;

  public final Group group;

  public final Group detailsGroup;

  public final ImageView image;

  public final Button actionButton;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final Button tertiaryButton;

  public final ConstraintLayout container;

  public final ConstraintLayout root;

  public final CardView card;

  /**
   * Parameter order differs from field order. Several parameters share a type, so a swapped
   * argument would still compile and bind the wrong view.
   */
  public CardDetailBinding(
      ConstraintLayout rootView,
      ImageView image,
      Group group,
      Button primaryButton,
      Button secondaryButton,
      Button tertiaryButton,
      ConstraintLayout container,
      CardView card,
      Group detailsGroup,
      Button actionButton,
      TextView titleText,
      TextView subtitleText,
      TextView valueText,
      TextView footerText) {
    // The rootView parameter is exposed as the field root.
    this.root = rootView;
    this.image = image;
    this.group = group;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.container = container;
    this.card = card;
    this.detailsGroup = detailsGroup;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.footerText = footerText;
  }
}
