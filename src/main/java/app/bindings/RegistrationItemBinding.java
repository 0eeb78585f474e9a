/*
 * Binds the eight views of the registrations_registration_item layout, rooted in a LinearLayout,
 * to final fields. The inflate overloads end in the three-argument form, which inflates, may
 * attach the root to the parent, and then calls bind. bind looks the ids up in fixed order and
 * throws on the first missing one. Each binding is built once and never changes.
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
public final class RegistrationItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * Held as a plain View, so any view class with this id satisfies bind's lookup.
   */
  @NonNull public final View barActive;
  @NonNull public final TextView registrationCode;
  @NonNull public final TextView description;
  @NonNull public final TextView statusLabel;
  @NonNull public final TextView statusText;
  @NonNull public final LinearLayout roundsContainer;
  @NonNull public final TextView noRounds;
  @NonNull public final TextView noActiveRounds;

  private RegistrationItemBinding(@NonNull LinearLayout rootView, @NonNull View barActive, @NonNull TextView registrationCode, @NonNull TextView description, @NonNull TextView statusLabel, @NonNull TextView statusText, @NonNull LinearLayout roundsContainer, @NonNull TextView noRounds, @NonNull TextView noActiveRounds) {
    this.rootView = rootView;
    this.barActive = barActive;
    this.registrationCode = registrationCode;
    this.description = description;
    this.statusLabel = statusLabel;
    this.statusText = statusText;
    this.roundsContainer = roundsContainer;
    this.noRounds = noRounds;
    this.noActiveRounds = noActiveRounds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout parameters are not applied and the row is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static RegistrationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. A true attachToParent is handled by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.registrations_registration_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the lookup that failed, and later ids go unchecked. If statusText
    // is absent after four successful lookups, id is R.id.statusText, and roundsContainer,
    // noRounds and noActiveRounds are never searched.
    missingId: {
      id = R.id.barActive;
      View barActive = ViewBindings.findChildViewById(rootView, id);
      if (barActive == null) {
        break missingId;
      }
      id = R.id.registrationCode;
      TextView registrationCode = ViewBindings.findChildViewById(rootView, id);
      if (registrationCode == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.roundsContainer;
      // The lookup is cast to LinearLayout on assignment, so a view of another class with this id
      // throws ClassCastException here.
      LinearLayout roundsContainer = ViewBindings.findChildViewById(rootView, id);
      if (roundsContainer == null) {
        break missingId;
      }
      id = R.id.noRounds;
      TextView noRounds = ViewBindings.findChildViewById(rootView, id);
      if (noRounds == null) {
        break missingId;
      }
      id = R.id.noActiveRounds;
      TextView noActiveRounds = ViewBindings.findChildViewById(rootView, id);
      if (noActiveRounds == null) {
        break missingId;
      }
      // The root passed to bind must be a LinearLayout, or this cast throws.
      return new RegistrationItemBinding((LinearLayout) rootView, barActive, registrationCode, description, statusLabel, statusText, roundsContainer, noRounds, noActiveRounds);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
