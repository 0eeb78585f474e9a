/*
 * Holds the views of an edit dialog: a LinearLayout root, a title, an input field, hint and error
 * texts, and cancel and save buttons.
 */
package app.bindings;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class EditDialogBinding {
  public final TextView titleText;

  public final TextView errorText;

  public final EditText inputField;

  public final TextView hintText;

  public final Button cancelButton;

  public final Button saveButton;

  public final LinearLayout root;

  /**
   * Arguments are copied as given. cancelButton comes before saveButton, and both are Buttons, so
   * swapping them still compiles.
   */
  public EditDialogBinding(
      LinearLayout rootView,
      TextView titleText,
      Button cancelButton,
      Button saveButton,
      EditText inputField,
      TextView hintText,
      TextView errorText) {
    this.root = rootView;
    this.titleText = titleText;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.inputField = inputField;
    this.hintText = hintText;
    this.errorText = errorText;
  }
}
