package app.bindings;

import android.widget.Button;

public final class SingleButtonBinding {
  public final Button button;

  /**
   * Holds one Button passed in by the caller. There is no root field.
   */
  public SingleButtonBinding(Button button) {
    this.button = button;
  }
}
