/*
 * Binds the registrations_employee_meetings layout, whose LinearLayout root holds two filter text
 * views and a RecyclerView. An inflate overload inflates the layout without attaching it,
 * optionally adds it to the parent, and then hands the root to bind. bind looks up the three
 * children in order and throws on the first one that is missing, so every field is non-null once
 * an instance exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Hand-written in the shape of a generated ViewBinding class. */
public final class RegistrationsEmployeeMeetingsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView upcomingMeetingsFilter;
  @NonNull public final TextView allMeetingsFilter;
  @NonNull public final RecyclerView recyclerView;

  private RegistrationsEmployeeMeetingsBinding(@NonNull LinearLayout rootView, @NonNull TextView upcomingMeetingsFilter, @NonNull TextView allMeetingsFilter, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.upcomingMeetingsFilter = upcomingMeetingsFilter;
    this.allMeetingsFilter = allMeetingsFilter;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationsEmployeeMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationsEmployeeMeetingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static RegistrationsEmployeeMeetingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registrations_employee_meetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationsEmployeeMeetingsBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id still naming it. For example, if allMeetingsFilter is
    // absent, the upcomingMeetingsFilter already found is discarded and the message names
    // allMeetingsFilter.
    missingId: {
      id = R.id.upcomingMeetingsFilter;
      TextView upcomingMeetingsFilter = ViewBindings.findChildViewById(rootView, id);
      if (upcomingMeetingsFilter == null) {
        break missingId;
      }
      id = R.id.allMeetingsFilter;
      TextView allMeetingsFilter = ViewBindings.findChildViewById(rootView, id);
      if (allMeetingsFilter == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // rootView must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // three lookups have succeeded.
      return new RegistrationsEmployeeMeetingsBinding((LinearLayout) rootView, upcomingMeetingsFilter, allMeetingsFilter, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
