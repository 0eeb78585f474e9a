/*
 * Turns the registrations_rejection_reason layout into one object holding its LinearLayout root
 * and four TextViews, given as two label and value pairs. Both short inflate overloads pass
 * attachToParent as false to the full one, which inflates the layout and then calls bind. bind can
 * also take a view that was inflated elsewhere. It looks the four children up in field order, and
 * the first one absent stops the search with a NullPointerException naming that resource, so a
 * returned binding always has every field set.
 */
package app.bindings;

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

/** Hand-written in the shape of a generated ViewBinding class. */
public final class RegistrationsRejectionReasonBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView textViewRejectionSubstantiationLabel;
  @NonNull public final TextView textViewRejectionSubstantiation;
  @NonNull public final TextView textViewRejectionSubstantiationCommentLabel;
  @NonNull public final TextView textViewRejectionSubstantiationComment;

  private RegistrationsRejectionReasonBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewRejectionSubstantiationLabel, @NonNull TextView textViewRejectionSubstantiation, @NonNull TextView textViewRejectionSubstantiationCommentLabel, @NonNull TextView textViewRejectionSubstantiationComment) {
    this.rootView = rootView;
    this.textViewRejectionSubstantiationLabel = textViewRejectionSubstantiationLabel;
    this.textViewRejectionSubstantiation = textViewRejectionSubstantiation;
    this.textViewRejectionSubstantiationCommentLabel = textViewRejectionSubstantiationCommentLabel;
    this.textViewRejectionSubstantiationComment = textViewRejectionSubstantiationComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationsRejectionReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationsRejectionReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static RegistrationsRejectionReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so that the view is added only on request. A true
    // attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.registrations_rejection_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationsRejectionReasonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break then leaves id on the view that was not
    // found, and later views are not looked up at all.
    missingId: {
      id = R.id.textViewRejectionSubstantiationLabel;
      TextView textViewRejectionSubstantiationLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewRejectionSubstantiationLabel == null) {
        break missingId;
      }
      id = R.id.textViewRejectionSubstantiation;
      TextView textViewRejectionSubstantiation = ViewBindings.findChildViewById(rootView, id);
      if (textViewRejectionSubstantiation == null) {
        break missingId;
      }
      id = R.id.textViewRejectionSubstantiationCommentLabel;
      TextView textViewRejectionSubstantiationCommentLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewRejectionSubstantiationCommentLabel == null) {
        break missingId;
      }
      id = R.id.textViewRejectionSubstantiationComment;
      TextView textViewRejectionSubstantiationComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewRejectionSubstantiationComment == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException before any binding
      // is returned.
      return new RegistrationsRejectionReasonBinding((LinearLayout) rootView, textViewRejectionSubstantiationLabel, textViewRejectionSubstantiation, textViewRejectionSubstantiationCommentLabel, textViewRejectionSubstantiationComment);
    }
    // getResourceName gives the full package:type/name form, so the message shows which layout
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
