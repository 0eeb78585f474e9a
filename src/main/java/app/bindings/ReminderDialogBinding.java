/*
 * Declares a constructor that takes a dialog's root, two buttons, an image and a text, and keeps
 * none of them; the class has no fields.
 */
package app.bindings;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ReminderDialogBinding {
  public ReminderDialogBinding(
      RelativeLayout rootView,
      Button agreeButton,
      Button ignoreButton,
      ImageView imageView,
      TextView textView) {
  }
}
