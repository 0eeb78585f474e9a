/*
 * Inflates a layout whose root is a ConstraintLayout with one required title TextView, and exposes
 * both through the ViewBinding interface. The three inflate overloads all end in the
 * three-argument form. That form inflates unattached, optionally adds the root to the parent and
 * hands the root to bind for the lookup.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Hand-written in the shape of a generated ViewBinding class. */
public final class ConstraintInfoBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final TextView titleTv;

  private ConstraintInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view is created unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ConstraintInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater.inflate returns the layout root itself rather than
    // the parent, which is the view bind needs. Attaching happens separately below.
    View root = inflater.inflate(R.layout.registrations_meeting_delete_note, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break to the shared error path with id still naming
    // the view that was not found.
    missingId: {
      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }
      // This cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new ConstraintInfoBinding((ConstraintLayout) rootView, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
