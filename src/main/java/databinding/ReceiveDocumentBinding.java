/*
 * Binds the document receipt form: a text line, an input field and two buttons under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which resolves the four ids in
 * order. The constructor runs only when all four were found; otherwise bind throws
 * NullPointerException naming the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Binding of layout fragment_receive_administrative_document. */
public final class ReceiveDocumentBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView codeSentText;
  /**
   * The element with this id must be an EditText or a subclass; a plain TextView there makes bind
   * throw ClassCastException.
   */
  @NonNull public final EditText inputField;
  @NonNull public final Button receiveButton;
  @NonNull public final Button newCodeButton;

  private ReceiveDocumentBinding(@NonNull LinearLayout rootView, @NonNull TextView codeSentText,
      @NonNull EditText inputField, @NonNull Button receiveButton, @NonNull Button newCodeButton) {
    this.rootView = rootView;
    this.codeSentText = codeSentText;
    this.inputField = inputField;
    this.receiveButton = receiveButton;
    this.newCodeButton = newCodeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true. It also supplies layout params to the
   * inflated root.
   */
  @NonNull
  public static ReceiveDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_receive_administrative_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiveDocumentBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor call and leaves id holding the lookup that failed.
    missingId: {
      id = R.id.codeSentText;
      TextView codeSentText = ViewBindings.findChildViewById(rootView, id);
      if (codeSentText == null) {
        break missingId;
      }
      id = R.id.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }
      id = R.id.receiveButton;
      Button receiveButton = ViewBindings.findChildViewById(rootView, id);
      if (receiveButton == null) {
        break missingId;
      }
      id = R.id.newCodeButton;
      Button newCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (newCodeButton == null) {
        break missingId;
      }
      // Reached only when all four views exist; the layout's top element must be a LinearLayout
      // for the cast to succeed.
      return new ReceiveDocumentBinding((LinearLayout) rootView, codeSentText, inputField,
          receiveButton, newCodeButton);
    }
    // getResourceName turns the failing numeric id into its readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
