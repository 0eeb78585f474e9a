/*
 * Binds one row of a meeting list, with a FrameLayout root around a container holding the
 * meeting's name, lecturer, a separator, the closest meeting date and a status text. Three inflate
 * overloads narrow down to one that inflates registrations_meetings_item without attaching it.
 * That overload attaches the row only when asked and then passes it to bind. bind looks up all six
 * children by id, in order. It returns a binding only when every child is present, and otherwise
 * throws an exception naming the first missing id.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Hand-written in the shape of a generated ViewBinding class. */
public final class ItemRegistrationsMeetingBinding implements ViewBinding {
  /**
   * The outer FrameLayout returned by getRoot; container is a separate LinearLayout inside it.
   */
  @NonNull private final FrameLayout rootView;
  @NonNull public final LinearLayout container;
  @NonNull public final TextView textViewMeetingName;
  @NonNull public final TextView textViewMeetingLecturer;
  /**
   * Typed as a plain View, so any view class with this id passes the lookup.
   */
  @NonNull public final View viewSeparator2;
  @NonNull public final TextView textViewClosestMeetingDate;
  @NonNull public final TextView meetingStatus;

  private ItemRegistrationsMeetingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull TextView textViewMeetingName, @NonNull TextView textViewMeetingLecturer, @NonNull View viewSeparator2, @NonNull TextView textViewClosestMeetingDate, @NonNull TextView meetingStatus) {
    this.rootView = rootView;
    this.container = container;
    this.textViewMeetingName = textViewMeetingName;
    this.textViewMeetingLecturer = textViewMeetingLecturer;
    this.viewSeparator2 = viewSeparator2;
    this.textViewClosestMeetingDate = textViewClosestMeetingDate;
    this.meetingStatus = meetingStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegistrationsMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row gets no layout parameters from a list until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegistrationsMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The parent supplies layout parameters only, which suits containers that add rows themselves.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ItemRegistrationsMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the returned view is the row root itself and not the parent.
    View root = inflater.inflate(R.layout.registrations_meetings_item, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegistrationsMeetingBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out with id set to the current lookup lets the code after this block name the
    // missing view without a separate variable for each one.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.textViewMeetingName;
      TextView textViewMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeetingName == null) {
        break missingId;
      }
      id = R.id.textViewMeetingLecturer;
      TextView textViewMeetingLecturer = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeetingLecturer == null) {
        break missingId;
      }
      // The separator is only checked for presence; a missing separator aborts the binding just as
      // a missing text view does.
      id = R.id.viewSeparator2;
      View viewSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator2 == null) {
        break missingId;
      }
      id = R.id.textViewClosestMeetingDate;
      TextView textViewClosestMeetingDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewClosestMeetingDate == null) {
        break missingId;
      }
      id = R.id.meetingStatus;
      TextView meetingStatus = ViewBindings.findChildViewById(rootView, id);
      if (meetingStatus == null) {
        break missingId;
      }
      // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new ItemRegistrationsMeetingBinding((FrameLayout) rootView, container, textViewMeetingName, textViewMeetingLecturer, viewSeparator2, textViewClosestMeetingDate, meetingStatus);
    }
    // Looked up from the root view's resources, so the message shows the id's resource name rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
