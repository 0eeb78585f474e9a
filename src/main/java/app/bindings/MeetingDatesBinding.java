/*
 * Plain holder for the views of the students' meeting-dates screen: the root scroll view, the
 * host's person view, two recycler views, the filter container with its switch and filter texts,
 * and the course and meeting texts. The caller finds each view and passes it to the public
 * constructor, which only stores them. It does not implement ViewBinding, yet it offers getRoot
 * with the same shape, returning the stored NestedScrollView.
 */
package app.bindings;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import pl.edu.velvaro.mobilny.base.components.PersonView;

/**
 * The views of a meeting's dates screen for students (registrations_meeting_dates), looked up by the screen itself.
 */
public final class MeetingDatesBinding {
  /**
   * Unlike the ViewBinding classes, the root is a public field here and is also returned by
   * getRoot.
   */
  @NonNull public final NestedScrollView root;
  @NonNull public final ConstraintLayout allMeetingsContainer;
  @NonNull public final TextView allMeetingsFilter;
  @NonNull public final SwitchMaterial allMeetingsSwitch;
  /**
   * Two separate RecyclerViews, groupRecyclerView and recyclerView, each of which needs its own
   * adapter.
   */
  @NonNull public final RecyclerView groupRecyclerView;
  @NonNull public final PersonView hostView;
  @NonNull public final ConstraintLayout meetingDatesFiltersContainer;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView textViewCourseCode;
  @NonNull public final TextView textViewCourseName;
  @NonNull public final TextView textViewMeetingName;
  @NonNull public final TextView textViewOpenMeeting;
  @NonNull public final TextView upcomingMeetingsFilter;

  public MeetingDatesBinding(@NonNull NestedScrollView root, @NonNull ConstraintLayout allMeetingsContainer, @NonNull TextView allMeetingsFilter, @NonNull SwitchMaterial allMeetingsSwitch, @NonNull RecyclerView groupRecyclerView, @NonNull PersonView hostView, @NonNull ConstraintLayout meetingDatesFiltersContainer, @NonNull RecyclerView recyclerView, @NonNull TextView textViewCourseCode, @NonNull TextView textViewCourseName, @NonNull TextView textViewMeetingName, @NonNull TextView textViewOpenMeeting, @NonNull TextView upcomingMeetingsFilter) {
    this.root = root;
    this.allMeetingsContainer = allMeetingsContainer;
    this.allMeetingsFilter = allMeetingsFilter;
    this.allMeetingsSwitch = allMeetingsSwitch;
    this.groupRecyclerView = groupRecyclerView;
    this.hostView = hostView;
    this.meetingDatesFiltersContainer = meetingDatesFiltersContainer;
    this.recyclerView = recyclerView;
    this.textViewCourseCode = textViewCourseCode;
    this.textViewCourseName = textViewCourseName;
    this.textViewMeetingName = textViewMeetingName;
    this.textViewOpenMeeting = textViewOpenMeeting;
    this.upcomingMeetingsFilter = upcomingMeetingsFilter;
  }

  /**
   * Returns the same NestedScrollView that was passed to the constructor as root.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }
}
