/*
 * Binds the two views of the registrations_employee_meeting_participant_rejection layout, whose
 * root is a ScrollView, to final fields. inflate inflates without attaching, optionally adds the
 * root to the parent, and calls bind. bind fetches the DropdownView and then the EditText, and
 * throws for whichever is missing first.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;
import pl.edu.velvaro.mobilny.base.components.DropdownView;

/** Hand-written in the shape of a generated ViewBinding class. */
public final class RegistrationsEmployeeMeetingParticipantRejectionBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;
  @NonNull public final DropdownView rejectionReason;
  @NonNull public final EditText reason;

  private RegistrationsEmployeeMeetingParticipantRejectionBinding(@NonNull ScrollView rootView, @NonNull DropdownView rejectionReason, @NonNull EditText reason) {
    this.rootView = rootView;
    this.rejectionReason = rejectionReason;
    this.reason = reason;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationsEmployeeMeetingParticipantRejectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root's XML layout parameters are discarded and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationsEmployeeMeetingParticipantRejectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static RegistrationsEmployeeMeetingParticipantRejectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching. With the flag true, the addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.registrations_employee_meeting_participant_rejection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationsEmployeeMeetingParticipantRejectionBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still names the failed lookup. If rejectionReason is missing, the message
    // names R.id.rejectionReason, and reason is not searched.
    missingId: {
      id = R.id.rejectionReason;
      // Cast to DropdownView on assignment, so a view of another class with this id throws
      // ClassCastException.
      DropdownView rejectionReason = ViewBindings.findChildViewById(rootView, id);
      if (rejectionReason == null) {
        break missingId;
      }
      id = R.id.reason;
      EditText reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }
      // The root must be a ScrollView, or this cast fails.
      return new RegistrationsEmployeeMeetingParticipantRejectionBinding((ScrollView) rootView, rejectionReason, reason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
