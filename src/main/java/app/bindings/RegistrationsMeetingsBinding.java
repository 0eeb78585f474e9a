/*
 * Holds the eleven views of a course's meetings screen as public final fields, with a
 * NestedScrollView as root. Among them are a PersonView, a SwitchMaterial and a RecyclerView.
 * Nothing is inflated or looked up here. The caller finds every view and passes them all to the
 * constructor, and the fields never change after that.
 */
package app.bindings;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import pl.edu.velvaro.mobilny.base.components.PersonView;

/**
 * The views of a course's meetings screen (registrations_meetings), looked up by the screen itself.
 */
public final class RegistrationsMeetingsBinding {
  @NonNull public final NestedScrollView root;
  @NonNull public final TextView allMeetingsFilter;
  @NonNull public final View divider2;
  @NonNull public final PersonView hostView;
  @NonNull public final SwitchMaterial onlyActiveMeetingsFilterSwitch;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView textViewCourseCode;
  @NonNull public final TextView textViewCourseName;
  @NonNull public final TextView textViewFacultyName;
  @NonNull public final TextView textViewHostLabel;
  @NonNull public final TextView upcomingMeetingsFilter;

  /**
   * Assigns each argument to its field without checking it, so the caller must supply every view
   * non-null.
   */
  public RegistrationsMeetingsBinding(@NonNull NestedScrollView root, @NonNull TextView allMeetingsFilter, @NonNull View divider2, @NonNull PersonView hostView, @NonNull SwitchMaterial onlyActiveMeetingsFilterSwitch, @NonNull RecyclerView recyclerView, @NonNull TextView textViewCourseCode, @NonNull TextView textViewCourseName, @NonNull TextView textViewFacultyName, @NonNull TextView textViewHostLabel, @NonNull TextView upcomingMeetingsFilter) {
    this.root = root;
    this.allMeetingsFilter = allMeetingsFilter;
    this.divider2 = divider2;
    this.hostView = hostView;
    this.onlyActiveMeetingsFilterSwitch = onlyActiveMeetingsFilterSwitch;
    this.recyclerView = recyclerView;
    this.textViewCourseCode = textViewCourseCode;
    this.textViewCourseName = textViewCourseName;
    this.textViewFacultyName = textViewFacultyName;
    this.textViewHostLabel = textViewHostLabel;
    this.upcomingMeetingsFilter = upcomingMeetingsFilter;
  }

  /**
   * Returns the same object as the public root field, in the getRoot form the ViewBinding classes
   * use.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }
}
