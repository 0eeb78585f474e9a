/*
 * Binds the four views of the registrations_employee_meeting_dates layout, rooted in a
 * LinearLayout, into one object. The short inflate overloads delegate to the full one. That form
 * inflates without attaching, adds the root to the parent if asked, and passes it to bind. bind
 * looks up the two filter labels, the calendar button and the list in that order, and throws on
 * the first it cannot find.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Hand-written in the shape of a generated ViewBinding class. */
public final class RegistrationsEmployeeMeetingDatesBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView upcomingMeetingsFilter;
  @NonNull public final TextView allMeetingsFilter;
  @NonNull public final ImageButton addToCalendar;
  @NonNull public final RecyclerView recyclerView;

  private RegistrationsEmployeeMeetingDatesBinding(@NonNull LinearLayout rootView, @NonNull TextView upcomingMeetingsFilter, @NonNull TextView allMeetingsFilter, @NonNull ImageButton addToCalendar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.upcomingMeetingsFilter = upcomingMeetingsFilter;
    this.allMeetingsFilter = allMeetingsFilter;
    this.addToCalendar = addToCalendar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationsEmployeeMeetingDatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent drops the root's XML layout parameters and leaves the view
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationsEmployeeMeetingDatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static RegistrationsEmployeeMeetingDatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView below does so only when the flag is true, and then
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.registrations_employee_meeting_dates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationsEmployeeMeetingDatesBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the view that was not found. For example, if both filters are found
    // but addToCalendar is not, the throw names R.id.addToCalendar, and recyclerView is never
    // looked up.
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
      id = R.id.addToCalendar;
      // The generic lookup is cast to ImageButton on assignment, so a view of another class here
      // throws ClassCastException.
      ImageButton addToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendar == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // A root of any type other than LinearLayout fails this cast.
      return new RegistrationsEmployeeMeetingDatesBinding((LinearLayout) rootView, upcomingMeetingsFilter, allMeetingsFilter, addToCalendar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
