/*
 * View binding for the phone number row layout. inflate creates fragment_common_phone_number and
 * hands its root to bind, which finds the number and description text views and wraps them
 * together with the root. If either child is missing, bind throws instead of returning a partial
 * binding.
 */
package phoneviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Binding of layout fragment_common_phone_number: a phone number row (root id layoutPhoneNumber). */
public final class PhoneNumberBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView textViewPhoneNumber;
  @NonNull public final TextView textViewPhoneDescription;

  private PhoneNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewPhoneNumber, @NonNull TextView textViewPhoneDescription) {
    this.rootView = rootView;
    this.textViewPhoneNumber = textViewPhoneNumber;
    this.textViewPhoneDescription = textViewPhoneDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_common_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor while id still holds the
    // id that was not found.
    missingId: {
      id = R.id.textViewPhoneNumber;
      TextView textViewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneNumber == null) {
        break missingId;
      }
      id = R.id.textViewPhoneDescription;
      TextView textViewPhoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneDescription == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout.
      return new PhoneNumberBinding((LinearLayout) rootView, textViewPhoneNumber, textViewPhoneDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
