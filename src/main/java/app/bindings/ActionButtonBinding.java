package app.bindings;

import android.widget.Button;

public final class ActionButtonBinding {
  public final Button button;

  /**
   * Holds one Button passed in by the caller. There is no root field.
   */
  public ActionButtonBinding(Button button) {
    this.button = button;
  }
}
