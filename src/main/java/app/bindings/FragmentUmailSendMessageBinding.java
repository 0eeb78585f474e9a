/*
 * Binds the message-sending form laid out in a LinearLayout: a title input, a message input, an
 * SMS checkbox, a send button and a progress bar. inflate builds the fragment_umail_send_message
 * tree without attaching it, attaches it only when asked, and then calls bind. bind looks up the
 * five children in order and either returns the binding or throws for the first id it could not
 * find.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import pl.edu.up_sanok.mobilny.R;

/** Hand-written in the shape of a generated ViewBinding class. */
public final class FragmentUmailSendMessageBinding implements ViewBinding {
  /**
   * Returned by getRoot as the LinearLayout that holds the form.
   */
  @NonNull private final LinearLayout rootView;
  /**
   * TextInputLayout wrappers around the title and message inputs, not the edit fields themselves.
   */
  @NonNull public final TextInputLayout titleLayout;
  @NonNull public final TextInputLayout messageLayout;
  @NonNull public final CheckBox sendSmsCheckBox;
  @NonNull public final Button sendButton;
  @NonNull public final ProgressBar progressBar;

  private FragmentUmailSendMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout titleLayout, @NonNull TextInputLayout messageLayout,
      @NonNull CheckBox sendSmsCheckBox, @NonNull Button sendButton,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.messageLayout = messageLayout;
    this.sendSmsCheckBox = sendSmsCheckBox;
    this.sendButton = sendButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUmailSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the form root; otherwise the inflater
    // would return the parent.
    View root = inflater.inflate(R.layout.fragment_umail_send_message, parent, false);
    // parent is dereferenced only on this branch, so a null parent is allowed as long as
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUmailSendMessageBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which id is reported. If the checkbox and the progress bar
    // are both missing, the message names sendSmsCheckBox.
    missingId: {
      id = R.id.titleLayout;
      TextInputLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      id = R.id.messageLayout;
      TextInputLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }
      id = R.id.sendSmsCheckBox;
      CheckBox sendSmsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsCheckBox == null) {
        break missingId;
      }
      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Reached only after all five lookups returned non-null; the root must be a LinearLayout or
      // the cast throws.
      return new FragmentUmailSendMessageBinding((LinearLayout) rootView, titleLayout,
          messageLayout, sendSmsCheckBox, sendButton, progressBar);
    }
    // The exception is a NullPointerException whose message ends in the resource name of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
