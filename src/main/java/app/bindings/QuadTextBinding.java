package app.bindings;

import android.widget.TextView;

public final class QuadTextBinding {
  public final TextView secondText;

  public final TextView fourthText;

  public final TextView thirdText;

  public final TextView firstText;

  /**
   * Four TextViews passed by position. A swapped pair compiles and binds the wrong text.
   */
  public QuadTextBinding(
      TextView firstText,
      TextView secondText,
      TextView thirdText,
      TextView fourthText) {
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }
}
