/*
 * Binds the four views of the registrations_meeting_date_signing layout, rooted in a LinearLayout,
 * to final fields. The inflate overloads end in the three-argument form, which inflates without
 * attaching, optionally adds the root to the parent, then calls bind. bind fetches the views in
 * order and throws on the first one it cannot find.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Hand-written in the shape of a generated ViewBinding class. */
public final class MeetingSigningDialogBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView reserveListDisclaimer;
  @NonNull public final Spinner meetingReason;
  @NonNull public final EditText noteInput;
  @NonNull public final TextView meetingSigningFailure;

  private MeetingSigningDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView reserveListDisclaimer, @NonNull Spinner meetingReason, @NonNull EditText noteInput, @NonNull TextView meetingSigningFailure) {
    this.rootView = rootView;
    this.reserveListDisclaimer = reserveListDisclaimer;
    this.meetingReason = meetingReason;
    this.noteInput = noteInput;
    this.meetingSigningFailure = meetingSigningFailure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingSigningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are discarded and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingSigningDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static MeetingSigningDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. A true attachToParent is served by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.registrations_meeting_date_signing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingSigningDialogBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control jumps past the return with id set to the missing view's id. For
    // example, if meetingReason is absent, the exception names R.id.meetingReason, and noteInput
    // and meetingSigningFailure are not looked up.
    missingId: {
      id = R.id.reserveListDisclaimer;
      TextView reserveListDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (reserveListDisclaimer == null) {
        break missingId;
      }
      id = R.id.meetingReason;
      // The generic lookup is cast to Spinner on assignment, so a view of another class with this
      // id throws ClassCastException here.
      Spinner meetingReason = ViewBindings.findChildViewById(rootView, id);
      if (meetingReason == null) {
        break missingId;
      }
      id = R.id.noteInput;
      EditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }
      id = R.id.meetingSigningFailure;
      TextView meetingSigningFailure = ViewBindings.findChildViewById(rootView, id);
      if (meetingSigningFailure == null) {
        break missingId;
      }
      // The root passed to bind must be a LinearLayout, or this cast fails.
      return new MeetingSigningDialogBinding((LinearLayout) rootView, reserveListDisclaimer, meetingReason, noteInput, meetingSigningFailure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
