/*
 * Binds the fragment_room_timetable layout: a LinearLayout root whose descendants are found once
 * and kept as 28 public final fields, from a HorizontalScrollView with a row of text views,
 * through building, room, faculty and attribute details, to the TimetablePageLayout. Only two
 * inflate overloads exist, one with no parent and one taking a parent and an attach flag, and both
 * end in bind. bind searches the children in the order the fields are declared and stops at the
 * first one missing, throwing a NullPointerException that names its resource. A binding is
 * therefore returned only when every field can be filled.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout;

/** Binding of layout fragment_room_timetable: a room's details over its timetable page. */
public final class RoomTimetableBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * The declared type of each field is the type its lookup is cast to. If the layout gives an id a
   * different view class, bind throws ClassCastException on that assignment, not the missing-view
   * exception.
   */
  @NonNull public final HorizontalScrollView horizontalScrollView;
  @NonNull public final TextView textViewToday;
  @NonNull public final TextView textViewTomorrow;
  @NonNull public final TextView textViewWeek;
  @NonNull public final TextView textViewDate;
  @NonNull public final TextView textViewNextWeek;
  @NonNull public final TextView textViewAnotherWeek;
  @NonNull public final ImageView iconExpandDetails;
  @NonNull public final TextView textViewRoomWithNumber;
  @NonNull public final ImageView iconBuilding;
  @NonNull public final TextView textViewCampusName;
  @NonNull public final TextView textViewBuilding;
  @NonNull public final TextView textViewBuildingAddress;
  @NonNull public final TextView textViewBuildingCodes;
  /**
   * The separators are held as plain View because callers need no more than the base type offers,
   * such as visibility.
   */
  @NonNull public final View viewSeparatorRoom;
  @NonNull public final TextView textViewRoom;
  @NonNull public final TextView textViewRoomNumber;
  @NonNull public final TextView textViewRoomInfo;
  @NonNull public final TextView textViewRoomDescription;
  @NonNull public final View viewSeparatorFaculty;
  @NonNull public final ImageView iconFaculty;
  @NonNull public final TextView textViewFaculty;
  /**
   * layoutFaculties is a container, not a text view, so callers can add content to it at run time.
   */
  @NonNull public final LinearLayout layoutFaculties;
  @NonNull public final View viewSeparatorAttributes;
  @NonNull public final ImageView iconAttributes;
  @NonNull public final TextView textViewAttributes;
  @NonNull public final TextView textViewAttributesList;
  /**
   * layout is a timetable view type from this program rather than a framework widget, and it is
   * found by the generic R.id.layout id like the others.
   */
  @NonNull public final TimetablePageLayout layout;

  private RoomTimetableBinding(@NonNull LinearLayout rootView, @NonNull HorizontalScrollView horizontalScrollView, @NonNull TextView textViewToday, @NonNull TextView textViewTomorrow, @NonNull TextView textViewWeek, @NonNull TextView textViewDate, @NonNull TextView textViewNextWeek, @NonNull TextView textViewAnotherWeek, @NonNull ImageView iconExpandDetails, @NonNull TextView textViewRoomWithNumber, @NonNull ImageView iconBuilding, @NonNull TextView textViewCampusName, @NonNull TextView textViewBuilding, @NonNull TextView textViewBuildingAddress, @NonNull TextView textViewBuildingCodes, @NonNull View viewSeparatorRoom, @NonNull TextView textViewRoom, @NonNull TextView textViewRoomNumber, @NonNull TextView textViewRoomInfo, @NonNull TextView textViewRoomDescription, @NonNull View viewSeparatorFaculty, @NonNull ImageView iconFaculty, @NonNull TextView textViewFaculty, @NonNull LinearLayout layoutFaculties, @NonNull View viewSeparatorAttributes, @NonNull ImageView iconAttributes, @NonNull TextView textViewAttributes, @NonNull TextView textViewAttributesList, @NonNull TimetablePageLayout layout) {
    this.rootView = rootView;
    this.horizontalScrollView = horizontalScrollView;
    this.textViewToday = textViewToday;
    this.textViewTomorrow = textViewTomorrow;
    this.textViewWeek = textViewWeek;
    this.textViewDate = textViewDate;
    this.textViewNextWeek = textViewNextWeek;
    this.textViewAnotherWeek = textViewAnotherWeek;
    this.iconExpandDetails = iconExpandDetails;
    this.textViewRoomWithNumber = textViewRoomWithNumber;
    this.iconBuilding = iconBuilding;
    this.textViewCampusName = textViewCampusName;
    this.textViewBuilding = textViewBuilding;
    this.textViewBuildingAddress = textViewBuildingAddress;
    this.textViewBuildingCodes = textViewBuildingCodes;
    this.viewSeparatorRoom = viewSeparatorRoom;
    this.textViewRoom = textViewRoom;
    this.textViewRoomNumber = textViewRoomNumber;
    this.textViewRoomInfo = textViewRoomInfo;
    this.textViewRoomDescription = textViewRoomDescription;
    this.viewSeparatorFaculty = viewSeparatorFaculty;
    this.iconFaculty = iconFaculty;
    this.textViewFaculty = textViewFaculty;
    this.layoutFaculties = layoutFaculties;
    this.viewSeparatorAttributes = viewSeparatorAttributes;
    this.iconAttributes = iconAttributes;
    this.textViewAttributes = textViewAttributes;
    this.textViewAttributesList = textViewAttributesList;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    // A no-parent call: the root gets no layout params from a container and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent only supplies layout params, and
    // the view is added below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_room_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomTimetableBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it while
    // keeping id set to that lookup's resource.
    missingId: {
      id = R.id.horizontalScrollView;
      // findChildViewById searches the root's descendants. A null result means no descendant has
      // the id.
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }
      id = R.id.textViewToday;
      TextView textViewToday = ViewBindings.findChildViewById(rootView, id);
      if (textViewToday == null) {
        break missingId;
      }
      id = R.id.textViewTomorrow;
      TextView textViewTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (textViewTomorrow == null) {
        break missingId;
      }
      id = R.id.textViewWeek;
      TextView textViewWeek = ViewBindings.findChildViewById(rootView, id);
      if (textViewWeek == null) {
        break missingId;
      }
      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }
      id = R.id.textViewNextWeek;
      TextView textViewNextWeek = ViewBindings.findChildViewById(rootView, id);
      if (textViewNextWeek == null) {
        break missingId;
      }
      id = R.id.textViewAnotherWeek;
      TextView textViewAnotherWeek = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnotherWeek == null) {
        break missingId;
      }
      id = R.id.iconExpandDetails;
      ImageView iconExpandDetails = ViewBindings.findChildViewById(rootView, id);
      if (iconExpandDetails == null) {
        break missingId;
      }
      id = R.id.textViewRoomWithNumber;
      TextView textViewRoomWithNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomWithNumber == null) {
        break missingId;
      }
      id = R.id.iconBuilding;
      ImageView iconBuilding = ViewBindings.findChildViewById(rootView, id);
      if (iconBuilding == null) {
        break missingId;
      }
      id = R.id.textViewCampusName;
      TextView textViewCampusName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCampusName == null) {
        break missingId;
      }
      id = R.id.textViewBuilding;
      TextView textViewBuilding = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuilding == null) {
        break missingId;
      }
      id = R.id.textViewBuildingAddress;
      TextView textViewBuildingAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuildingAddress == null) {
        break missingId;
      }
      id = R.id.textViewBuildingCodes;
      TextView textViewBuildingCodes = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuildingCodes == null) {
        break missingId;
      }
      // For example, if the layout loses viewSeparatorRoom, the search breaks here with id set to
      // R.id.viewSeparatorRoom. The exception names that entry, and the eleven lookups after it
      // never run.
      id = R.id.viewSeparatorRoom;
      View viewSeparatorRoom = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorRoom == null) {
        break missingId;
      }
      id = R.id.textViewRoom;
      TextView textViewRoom = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoom == null) {
        break missingId;
      }
      id = R.id.textViewRoomNumber;
      TextView textViewRoomNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomNumber == null) {
        break missingId;
      }
      id = R.id.textViewRoomInfo;
      TextView textViewRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomInfo == null) {
        break missingId;
      }
      id = R.id.textViewRoomDescription;
      TextView textViewRoomDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomDescription == null) {
        break missingId;
      }
      id = R.id.viewSeparatorFaculty;
      View viewSeparatorFaculty = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorFaculty == null) {
        break missingId;
      }
      id = R.id.iconFaculty;
      ImageView iconFaculty = ViewBindings.findChildViewById(rootView, id);
      if (iconFaculty == null) {
        break missingId;
      }
      id = R.id.textViewFaculty;
      TextView textViewFaculty = ViewBindings.findChildViewById(rootView, id);
      if (textViewFaculty == null) {
        break missingId;
      }
      id = R.id.layoutFaculties;
      LinearLayout layoutFaculties = ViewBindings.findChildViewById(rootView, id);
      if (layoutFaculties == null) {
        break missingId;
      }
      id = R.id.viewSeparatorAttributes;
      View viewSeparatorAttributes = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorAttributes == null) {
        break missingId;
      }
      id = R.id.iconAttributes;
      ImageView iconAttributes = ViewBindings.findChildViewById(rootView, id);
      if (iconAttributes == null) {
        break missingId;
      }
      id = R.id.textViewAttributes;
      TextView textViewAttributes = ViewBindings.findChildViewById(rootView, id);
      if (textViewAttributes == null) {
        break missingId;
      }
      id = R.id.textViewAttributesList;
      TextView textViewAttributesList = ViewBindings.findChildViewById(rootView, id);
      if (textViewAttributesList == null) {
        break missingId;
      }
      // This is the last lookup, so reaching the constructor means all 28 children were found.
      id = R.id.layout;
      TimetablePageLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      // The cast needs the root to be a LinearLayout; any other root throws ClassCastException
      // here.
      return new RoomTimetableBinding((LinearLayout) rootView, horizontalScrollView, textViewToday, textViewTomorrow, textViewWeek, textViewDate, textViewNextWeek, textViewAnotherWeek, iconExpandDetails, textViewRoomWithNumber, iconBuilding, textViewCampusName, textViewBuilding, textViewBuildingAddress, textViewBuildingCodes, viewSeparatorRoom, textViewRoom, textViewRoomNumber, textViewRoomInfo, textViewRoomDescription, viewSeparatorFaculty, iconFaculty, textViewFaculty, layoutFaculties, viewSeparatorAttributes, iconAttributes, textViewAttributes, textViewAttributesList, layout);
    }
    // Reached only by a break, so id always holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
