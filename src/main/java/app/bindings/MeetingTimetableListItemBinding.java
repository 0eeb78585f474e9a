/*
 * Holds the eleven views of one timetable row, rooted in a CardView, as public final fields.
 * Unlike the inflate-and-bind classes beside it, this class neither inflates nor looks anything
 * up. The caller finds each view itself and hands it to the public constructor.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of one row of a meetings timetable (meeting_timetable_list_item), looked up by its MeetingDateView.
 */
public final class MeetingTimetableListItemBinding {
  @NonNull public final CardView root;
  @NonNull public final ImageButton addToCalendar;
  @NonNull public final View clickableOverlay;
  @NonNull public final ConstraintLayout groupDetails;
  @NonNull public final LinearLayout groupsList;
  @NonNull public final ImageButton iconExpandDetails;
  @NonNull public final ImageView iconLocation;
  @NonNull public final TextView meetingLocation;
  @NonNull public final TextView meetingName;
  @NonNull public final TextView meetingOpenLabel;
  @NonNull public final TextView meetingTime;

  public MeetingTimetableListItemBinding(@NonNull CardView root, @NonNull ImageButton addToCalendar, @NonNull View clickableOverlay, @NonNull ConstraintLayout groupDetails, @NonNull LinearLayout groupsList, @NonNull ImageButton iconExpandDetails, @NonNull ImageView iconLocation, @NonNull TextView meetingLocation, @NonNull TextView meetingName, @NonNull TextView meetingOpenLabel, @NonNull TextView meetingTime) {
    this.root = root;
    this.addToCalendar = addToCalendar;
    this.clickableOverlay = clickableOverlay;
    this.groupDetails = groupDetails;
    this.groupsList = groupsList;
    this.iconExpandDetails = iconExpandDetails;
    this.iconLocation = iconLocation;
    this.meetingLocation = meetingLocation;
    this.meetingName = meetingName;
    this.meetingOpenLabel = meetingOpenLabel;
    this.meetingTime = meetingTime;
  }

  /**
   * Returns the same object as the public root field. This mirrors getRoot in the ViewBinding
   * classes, although this class does not implement that interface.
   */
  @NonNull
  public CardView getRoot() {
    return root;
  }
}
