/*
 * Holds two ImageButtons and a label. The buttons share a type, so the first constructor argument
 * must be the view meant for firstButton.
 */
package app.bindings;

import android.widget.ImageButton;
import android.widget.TextView;

public final class ImageButtonsBinding {
  public final ImageButton secondButton;

  public final ImageButton firstButton;

  public final TextView label;

  public ImageButtonsBinding(
      ImageButton firstButton,
      ImageButton secondButton,
      TextView label) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.label = label;
  }
}
