/*
 * Holds two buttons and two text views passed in by the caller. Nothing is looked up or checked
 * here, and each field keeps exactly the reference it was given.
 */
package app.bindings;

import android.widget.Button;
import android.widget.TextView;

public final class ButtonTextBinding {
  public final TextView secondText;

  public final TextView firstText;

  public final Button firstButton;

  public final Button secondButton;

  public ButtonTextBinding(
      Button firstButton,
      Button secondButton,
      TextView firstText,
      TextView secondText) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
