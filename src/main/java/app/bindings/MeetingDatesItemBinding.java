/*
 * Plain holder for the twenty views of one student meeting-date row: expand and location buttons,
 * four cart sign-in and sign-off images, the row containers, a divider, a status group, and the
 * date, description, location, limit, registration-window and status texts. The caller finds every
 * view and passes them to the public constructor, which stores each argument in the field of the
 * same name. The class has no root, does not implement ViewBinding, and does not check its
 * arguments at run time.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * The views of one meeting date row for students (registrations_meeting_dates_item), looked up by MeetingDateItemView.
 */
public final class MeetingDatesItemBinding {
  @NonNull public final ImageButton btnExpand;
  @NonNull public final ImageButton btnLocation;
  /**
   * Four ImageViews give separate active and inactive versions of the sign-in and sign-off cart
   * icons, rather than one view per action.
   */
  @NonNull public final ImageView btnMeetingCartSignIn;
  @NonNull public final ImageView btnMeetingCartSignInInactive;
  @NonNull public final ImageView btnMeetingCartSignOff;
  @NonNull public final ImageView btnMeetingCartSignOffInactive;
  @NonNull public final ConstraintLayout container;
  /**
   * Typed as a plain View, so any view class can be passed as the divider.
   */
  @NonNull public final View divider6;
  @NonNull public final ConstraintLayout meetingDatesExpandedContainer;
  /**
   * A ConstraintLayout Group that sets visibility on all the views it references together.
   */
  @NonNull public final Group statusGroup;
  @NonNull public final TextView textViewDate;
  @NonNull public final TextView textViewDescription;
  @NonNull public final TextView textViewDescriptionLabel;
  /**
   * The building name and the room number have separate text views.
   */
  @NonNull public final TextView textViewLocationBuildingName;
  @NonNull public final TextView textViewLocationRoomNumber;
  @NonNull public final TextView textViewOccupancyLimit;
  @NonNull public final TextView textViewRegistrationDateFrom;
  @NonNull public final TextView textViewRegistrationDateTo;
  @NonNull public final TextView textViewReserveOccupancyLimit;
  @NonNull public final TextView textViewStatus;

  /**
   * Parameters follow the field order exactly, so adding a view means changing the constructor
   * signature and every call site.
   */
  public MeetingDatesItemBinding(@NonNull ImageButton btnExpand, @NonNull ImageButton btnLocation, @NonNull ImageView btnMeetingCartSignIn, @NonNull ImageView btnMeetingCartSignInInactive, @NonNull ImageView btnMeetingCartSignOff, @NonNull ImageView btnMeetingCartSignOffInactive, @NonNull ConstraintLayout container, @NonNull View divider6, @NonNull ConstraintLayout meetingDatesExpandedContainer, @NonNull Group statusGroup, @NonNull TextView textViewDate, @NonNull TextView textViewDescription, @NonNull TextView textViewDescriptionLabel, @NonNull TextView textViewLocationBuildingName, @NonNull TextView textViewLocationRoomNumber, @NonNull TextView textViewOccupancyLimit, @NonNull TextView textViewRegistrationDateFrom, @NonNull TextView textViewRegistrationDateTo, @NonNull TextView textViewReserveOccupancyLimit, @NonNull TextView textViewStatus) {
    this.btnExpand = btnExpand;
    this.btnLocation = btnLocation;
    this.btnMeetingCartSignIn = btnMeetingCartSignIn;
    this.btnMeetingCartSignInInactive = btnMeetingCartSignInInactive;
    this.btnMeetingCartSignOff = btnMeetingCartSignOff;
    this.btnMeetingCartSignOffInactive = btnMeetingCartSignOffInactive;
    this.container = container;
    this.divider6 = divider6;
    this.meetingDatesExpandedContainer = meetingDatesExpandedContainer;
    this.statusGroup = statusGroup;
    this.textViewDate = textViewDate;
    this.textViewDescription = textViewDescription;
    this.textViewDescriptionLabel = textViewDescriptionLabel;
    this.textViewLocationBuildingName = textViewLocationBuildingName;
    this.textViewLocationRoomNumber = textViewLocationRoomNumber;
    this.textViewOccupancyLimit = textViewOccupancyLimit;
    this.textViewRegistrationDateFrom = textViewRegistrationDateFrom;
    this.textViewRegistrationDateTo = textViewRegistrationDateTo;
    this.textViewReserveOccupancyLimit = textViewReserveOccupancyLimit;
    this.textViewStatus = textViewStatus;
  }
}
