/*
 * Gives typed access to the icon and name text of a faculty row, inflated from
 * fragment_room_faculty. The inflate overloads only create the view tree and hand it to bind. bind
 * checks both children by id, in the order icon then name, and either builds the binding or throws
 * an exception that names the first id it could not find.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Binding of layout fragment_room_faculty: a faculty row of a room's page. */
public final class FacultyRowBinding implements ViewBinding {
  /**
   * The row's root view, returned by getRoot as a LinearLayout rather than a plain View.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView icon;
  @NonNull public final TextView textViewName;

  private FacultyRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.icon = icon;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacultyRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row has no layout parameters until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacultyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row itself, so bind receives the row and not
    // the parent.
    View root = inflater.inflate(R.layout.fragment_room_faculty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacultyRowBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup; breaking out leaves it on the missing view's id. For
    // example, if the icon is present but the name is absent, the message names textViewName.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }
      // Reached only when both lookups succeeded; the cast fails with a ClassCastException if the
      // row's root is not a LinearLayout.
      return new FacultyRowBinding((LinearLayout) rootView, icon, textViewName);
    }
    // Resolving the name needs the resources of the root view's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
