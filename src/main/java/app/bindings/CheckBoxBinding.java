/*
 * Holds one CheckBox given by the caller; nothing is looked up here.
 */
package app.bindings;

import android.widget.CheckBox;

public final class CheckBoxBinding {
  public final CheckBox checkBox;

  public CheckBoxBinding(CheckBox checkBox) {
    this.checkBox = checkBox;
  }
}
