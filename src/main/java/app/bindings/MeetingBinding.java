/*
 * Plain holder for the views of one row of an employee's meeting dates. Its constructor simply
 * stores references that the caller has already found. Unlike the bindings above, it does not
 * implement ViewBinding, has no root field or getRoot, and does no lookup or null check. The
 * @NonNull marks are only annotations, so nothing here rejects a null argument at run time.
 */
package app.bindings;

import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * The views of one row of an employee's meeting dates (registrations_employee_meeting_dates_item),
 * looked up by MeetingDateView itself.
 */
public final class MeetingBinding {
  /**
   * Two image buttons, one to expand the row and one for the location.
   */
  @NonNull public final ImageButton btnExpand;
  @NonNull public final ImageButton btnLocation;
  @NonNull public final ConstraintLayout container;
  /**
   * englishDescription and polishDescription are ConstraintLayout Groups, which set visibility on
   * all the views they reference at once.
   */
  @NonNull public final Group englishDescription;
  /**
   * A second ConstraintLayout beside container, kept separately so the expanded section can be
   * handled on its own.
   */
  @NonNull public final ConstraintLayout meetingDatesExpandedContainer;
  @NonNull public final Group polishDescription;
  @NonNull public final TextView dateView;
  @NonNull public final TextView descriptionEngView;
  @NonNull public final TextView descriptionPlView;
  @NonNull public final TextView locationRoomNumberView;
  @NonNull public final TextView occupancyLimitView;
  @NonNull public final TextView registrationDateFromView;
  @NonNull public final TextView registrationDateToView;
  @NonNull public final TextView reserveOccupancyLimitView;

  /**
   * Public so that the code finding the views can build the holder directly. Arguments are stored
   * as given, in the same order as the fields.
   */
  public MeetingBinding(@NonNull ImageButton btnExpand, @NonNull ImageButton btnLocation,
      @NonNull ConstraintLayout container, @NonNull Group englishDescription,
      @NonNull ConstraintLayout meetingDatesExpandedContainer, @NonNull Group polishDescription,
      @NonNull TextView dateView, @NonNull TextView descriptionEngView,
      @NonNull TextView descriptionPlView, @NonNull TextView locationRoomNumberView,
      @NonNull TextView occupancyLimitView, @NonNull TextView registrationDateFromView,
      @NonNull TextView registrationDateToView, @NonNull TextView reserveOccupancyLimitView) {
    this.btnExpand = btnExpand;
    this.btnLocation = btnLocation;
    this.container = container;
    this.englishDescription = englishDescription;
    this.meetingDatesExpandedContainer = meetingDatesExpandedContainer;
    this.polishDescription = polishDescription;
    this.dateView = dateView;
    this.descriptionEngView = descriptionEngView;
    this.descriptionPlView = descriptionPlView;
    this.locationRoomNumberView = locationRoomNumberView;
    this.occupancyLimitView = occupancyLimitView;
    this.registrationDateFromView = registrationDateFromView;
    this.registrationDateToView = registrationDateToView;
    this.reserveOccupancyLimitView = reserveOccupancyLimitView;
  }
}
