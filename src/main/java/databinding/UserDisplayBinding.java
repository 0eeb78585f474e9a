/*
 * Binds the user_display layout: a LinearLayout root with contact, room, office-hours, employment,
 * studies, meetings and course sections, two ItemListView lists, an avatar, three separators and
 * an included header section bound through the nested FragmentTimetableListHeaderBinding. inflate
 * inflates the layout unattached, optionally adds it to the parent, and calls bind. bind performs
 * thirty lookups on the root in a fixed order. For the header it finds the included view by id and
 * delegates to the nested bind, which resolves eight children of that view in the same way. Either
 * bind throws NullPointerException naming the first missing id, so once an instance exists every
 * field, including the nested binding's fields, is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;
import userviews.ItemListView;

/** Hand-written in the shape of a generated ViewBinding class. */
public final class UserDisplayBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; it is exposed only through getRoot.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final LinearLayout emailContainer;
  @NonNull public final LinearLayout homepageContainer;
  @NonNull public final ItemListView examineeTestsList;
  /**
   * Not a view but a nested binding over the included header view; the header's own views are
   * reached through its fields, and its getRoot returns the included LinearLayout.
   */
  @NonNull public final FragmentTimetableListHeaderBinding fragmentTimetableListHeader;
  @NonNull public final ImageButton imageButtonMail;
  @NonNull public final ImageView imageViewMail;
  @NonNull public final ImageView imageViewOfficeHours;
  @NonNull public final LinearLayout layoutCoordinatedCourses;
  @NonNull public final LinearLayout layoutEmploymentPositions;
  @NonNull public final LinearLayout layoutEmploymentPositionsContainer;
  @NonNull public final LinearLayout layoutPhoneNumbersContainer;
  @NonNull public final LinearLayout layoutStudies;
  @NonNull public final LinearLayout meetingsContainer;
  @NonNull public final ItemListView protocolList;
  @NonNull public final LinearLayout roomContainer;
  @NonNull public final TextView textViewAvatar;
  @NonNull public final TextView textViewContact;
  @NonNull public final TextView textViewCoordinatedCoursesText;
  @NonNull public final TextView textViewEmployeeName;
  @NonNull public final TextView textViewEmployeeTitle;
  @NonNull public final TextView textViewHomepage;
  @NonNull public final TextView textViewMail;
  @NonNull public final TextView textViewOfficeHours;
  @NonNull public final TextView textViewOfficeHoursText;
  @NonNull public final TextView textViewRoomNumber;
  @NonNull public final TextView textViewTimetableText;
  @NonNull public final ImageView userImageAvatar;
  /**
   * The separators are typed as plain View, so the lookups accept a view of any type with these
   * ids.
   */
  @NonNull public final View viewSeparator3;
  @NonNull public final View viewSeparator4;
  @NonNull public final View viewSeparator5;
  /**
   * Private; only bind calls it, after every argument has been found, and the arguments map
   * one-to-one onto the fields in declaration order.
   */
  private UserDisplayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emailContainer, @NonNull LinearLayout homepageContainer, @NonNull ItemListView examineeTestsList, @NonNull FragmentTimetableListHeaderBinding fragmentTimetableListHeader, @NonNull ImageButton imageButtonMail, @NonNull ImageView imageViewMail, @NonNull ImageView imageViewOfficeHours, @NonNull LinearLayout layoutCoordinatedCourses, @NonNull LinearLayout layoutEmploymentPositions, @NonNull LinearLayout layoutEmploymentPositionsContainer, @NonNull LinearLayout layoutPhoneNumbersContainer, @NonNull LinearLayout layoutStudies, @NonNull LinearLayout meetingsContainer, @NonNull ItemListView protocolList, @NonNull LinearLayout roomContainer, @NonNull TextView textViewAvatar, @NonNull TextView textViewContact, @NonNull TextView textViewCoordinatedCoursesText, @NonNull TextView textViewEmployeeName, @NonNull TextView textViewEmployeeTitle, @NonNull TextView textViewHomepage, @NonNull TextView textViewMail, @NonNull TextView textViewOfficeHours, @NonNull TextView textViewOfficeHoursText, @NonNull TextView textViewRoomNumber, @NonNull TextView textViewTimetableText, @NonNull ImageView userImageAvatar, @NonNull View viewSeparator3, @NonNull View viewSeparator4, @NonNull View viewSeparator5) {
    this.rootView = rootView;
    this.emailContainer = emailContainer;
    this.homepageContainer = homepageContainer;
    this.examineeTestsList = examineeTestsList;
    this.fragmentTimetableListHeader = fragmentTimetableListHeader;
    this.imageButtonMail = imageButtonMail;
    this.imageViewMail = imageViewMail;
    this.imageViewOfficeHours = imageViewOfficeHours;
    this.layoutCoordinatedCourses = layoutCoordinatedCourses;
    this.layoutEmploymentPositions = layoutEmploymentPositions;
    this.layoutEmploymentPositionsContainer = layoutEmploymentPositionsContainer;
    this.layoutPhoneNumbersContainer = layoutPhoneNumbersContainer;
    this.layoutStudies = layoutStudies;
    this.meetingsContainer = meetingsContainer;
    this.protocolList = protocolList;
    this.roomContainer = roomContainer;
    this.textViewAvatar = textViewAvatar;
    this.textViewContact = textViewContact;
    this.textViewCoordinatedCoursesText = textViewCoordinatedCoursesText;
    this.textViewEmployeeName = textViewEmployeeName;
    this.textViewEmployeeTitle = textViewEmployeeTitle;
    this.textViewHomepage = textViewHomepage;
    this.textViewMail = textViewMail;
    this.textViewOfficeHours = textViewOfficeHours;
    this.textViewOfficeHoursText = textViewOfficeHoursText;
    this.textViewRoomNumber = textViewRoomNumber;
    this.textViewTimetableText = textViewTimetableText;
    this.userImageAvatar = userImageAvatar;
    this.viewSeparator3 = viewSeparator3;
    this.viewSeparator4 = viewSeparator4;
    this.viewSeparator5 = viewSeparator5;
  }

  /**
   * Returns the LinearLayout the layout was inflated into, so callers need no cast.
   */
  @Override @NonNull public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Callers pass parent and attachToParent explicitly. A null parent with false gives a standalone
   * view, while true needs a non-null parent because addView is called on it.
   */
  @NonNull public static UserDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root, which bind later casts
    // to LinearLayout; attaching here would return parent instead.
    View root = inflater.inflate(R.layout.user_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing child of the root or, through the nested
   * bind, for the first missing child inside the header; a root that is not a LinearLayout fails
   * with ClassCastException at the end.
   */
  @NonNull public static UserDisplayBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so the message after the labelled block names the view that
    // was missing.
    int id;
    missingId: {
      // Each lookup breaks out of the block on its first null, and views found before that point
      // are discarded along with the partial work.
      id = R.id.emailContainer;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }
      id = R.id.homepageContainer;
      LinearLayout homepageContainer = ViewBindings.findChildViewById(rootView, id);
      if (homepageContainer == null) {
        break missingId;
      }
      id = R.id.examineeTestsList;
      ItemListView examineeTestsList = ViewBindings.findChildViewById(rootView, id);
      if (examineeTestsList == null) {
        break missingId;
      }
      // The included header is fetched first as a plain View, so its absence is reported through
      // this block like any other missing view.
      id = R.id.fragmentTimetableListHeader;
      View fragmentTimetableListHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTimetableListHeaderView == null) {
        break missingId;
      }
      // Runs before the remaining outer lookups, so a header with a missing child throws from the
      // nested bind with the header's id, even if later outer views are also missing. No null
      // check follows, because the nested bind either returns an instance or throws.
      FragmentTimetableListHeaderBinding fragmentTimetableListHeader = FragmentTimetableListHeaderBinding.bind(fragmentTimetableListHeaderView);
      id = R.id.imageButtonMail;
      ImageButton imageButtonMail = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonMail == null) {
        break missingId;
      }
      id = R.id.imageViewMail;
      ImageView imageViewMail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMail == null) {
        break missingId;
      }
      id = R.id.imageViewOfficeHours;
      ImageView imageViewOfficeHours = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOfficeHours == null) {
        break missingId;
      }
      // Lookup order sets which id is reported. For example, if both layoutStudies and
      // textViewMail are absent, layoutStudies is looked up first and is the one named.
      id = R.id.layoutCoordinatedCourses;
      LinearLayout layoutCoordinatedCourses = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoordinatedCourses == null) {
        break missingId;
      }
      id = R.id.layoutEmploymentPositions;
      LinearLayout layoutEmploymentPositions = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmploymentPositions == null) {
        break missingId;
      }
      id = R.id.layoutEmploymentPositionsContainer;
      LinearLayout layoutEmploymentPositionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmploymentPositionsContainer == null) {
        break missingId;
      }
      id = R.id.layoutPhoneNumbersContainer;
      LinearLayout layoutPhoneNumbersContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneNumbersContainer == null) {
        break missingId;
      }
      id = R.id.layoutStudies;
      LinearLayout layoutStudies = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudies == null) {
        break missingId;
      }
      id = R.id.meetingsContainer;
      LinearLayout meetingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingsContainer == null) {
        break missingId;
      }
      id = R.id.protocolList;
      ItemListView protocolList = ViewBindings.findChildViewById(rootView, id);
      if (protocolList == null) {
        break missingId;
      }
      id = R.id.roomContainer;
      LinearLayout roomContainer = ViewBindings.findChildViewById(rootView, id);
      if (roomContainer == null) {
        break missingId;
      }
      id = R.id.textViewAvatar;
      TextView textViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvatar == null) {
        break missingId;
      }
      id = R.id.textViewContact;
      TextView textViewContact = ViewBindings.findChildViewById(rootView, id);
      if (textViewContact == null) {
        break missingId;
      }
      id = R.id.textViewCoordinatedCoursesText;
      TextView textViewCoordinatedCoursesText = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoordinatedCoursesText == null) {
        break missingId;
      }
      id = R.id.textViewEmployeeName;
      TextView textViewEmployeeName = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmployeeName == null) {
        break missingId;
      }
      id = R.id.textViewEmployeeTitle;
      TextView textViewEmployeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmployeeTitle == null) {
        break missingId;
      }
      id = R.id.textViewHomepage;
      TextView textViewHomepage = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomepage == null) {
        break missingId;
      }
      id = R.id.textViewMail;
      TextView textViewMail = ViewBindings.findChildViewById(rootView, id);
      if (textViewMail == null) {
        break missingId;
      }
      id = R.id.textViewOfficeHours;
      TextView textViewOfficeHours = ViewBindings.findChildViewById(rootView, id);
      if (textViewOfficeHours == null) {
        break missingId;
      }
      id = R.id.textViewOfficeHoursText;
      TextView textViewOfficeHoursText = ViewBindings.findChildViewById(rootView, id);
      if (textViewOfficeHoursText == null) {
        break missingId;
      }
      id = R.id.textViewRoomNumber;
      TextView textViewRoomNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomNumber == null) {
        break missingId;
      }
      id = R.id.textViewTimetableText;
      TextView textViewTimetableText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimetableText == null) {
        break missingId;
      }
      id = R.id.userImageAvatar;
      ImageView userImageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userImageAvatar == null) {
        break missingId;
      }
      id = R.id.viewSeparator3;
      View viewSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator3 == null) {
        break missingId;
      }
      id = R.id.viewSeparator4;
      View viewSeparator4 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator4 == null) {
        break missingId;
      }
      id = R.id.viewSeparator5;
      View viewSeparator5 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator5 == null) {
        break missingId;
      }
      // The root's type is checked only by this cast, so a root of another type passes the lookups
      // and fails here with ClassCastException.
      return new UserDisplayBinding((LinearLayout) rootView, emailContainer, homepageContainer, examineeTestsList, fragmentTimetableListHeader, imageButtonMail, imageViewMail, imageViewOfficeHours, layoutCoordinatedCourses, layoutEmploymentPositions, layoutEmploymentPositionsContainer, layoutPhoneNumbersContainer, layoutStudies, meetingsContainer, protocolList, roomContainer, textViewAvatar, textViewContact, textViewCoordinatedCoursesText, textViewEmployeeName, textViewEmployeeTitle, textViewHomepage, textViewMail, textViewOfficeHours, textViewOfficeHoursText, textViewRoomNumber, textViewTimetableText, userImageAvatar, viewSeparator3, viewSeparator4, viewSeparator5);
    }
    // Reached only through a break from the outer block; failures inside the header come from the
    // nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Binding over the included header section, holding a horizontal scroll view and seven text
   * views. It is built only by bind on a view already in the tree, which UserDisplayBinding.bind
   * supplies after finding the header by id.
   */
  public static final class FragmentTimetableListHeaderBinding implements ViewBinding {
    /**
     * The header view passed to bind, cast to LinearLayout.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final HorizontalScrollView horizontalScrollView;
    @NonNull public final TextView textViewAnotherWeek;
    @NonNull public final TextView textViewNextWeek;
    @NonNull public final TextView textViewNoActivities;
    @NonNull public final TextView textViewSingleDay;
    @NonNull public final TextView textViewToday;
    @NonNull public final TextView textViewTomorrow;
    @NonNull public final TextView textViewWeek;
    /**
     * Private; only the nested bind creates instances, and only after all eight lookups succeed.
     */
    private FragmentTimetableListHeaderBinding(@NonNull LinearLayout rootView, @NonNull HorizontalScrollView horizontalScrollView, @NonNull TextView textViewAnotherWeek, @NonNull TextView textViewNextWeek, @NonNull TextView textViewNoActivities, @NonNull TextView textViewSingleDay, @NonNull TextView textViewToday, @NonNull TextView textViewTomorrow, @NonNull TextView textViewWeek) {
      this.rootView = rootView;
      this.horizontalScrollView = horizontalScrollView;
      this.textViewAnotherWeek = textViewAnotherWeek;
      this.textViewNextWeek = textViewNextWeek;
      this.textViewNoActivities = textViewNoActivities;
      this.textViewSingleDay = textViewSingleDay;
      this.textViewToday = textViewToday;
      this.textViewTomorrow = textViewTomorrow;
      this.textViewWeek = textViewWeek;
    }

    @Override @NonNull public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * Searches only under the header view it is given, so these ids are resolved within that
     * section rather than across the whole user_display tree.
     */
    @NonNull public static FragmentTimetableListHeaderBinding bind(@NonNull View rootView) {
      int id;
      // Same labelled-block pattern: the first null lookup breaks out with id naming it. For
      // example, id is R.id.textViewToday if every view before it was found and textViewToday was
      // not.
      missingId: {
        id = R.id.horizontalScrollView;
        HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
        if (horizontalScrollView == null) {
          break missingId;
        }
        id = R.id.textViewAnotherWeek;
        TextView textViewAnotherWeek = ViewBindings.findChildViewById(rootView, id);
        if (textViewAnotherWeek == null) {
          break missingId;
        }
        id = R.id.textViewNextWeek;
        TextView textViewNextWeek = ViewBindings.findChildViewById(rootView, id);
        if (textViewNextWeek == null) {
          break missingId;
        }
        id = R.id.textViewNoActivities;
        TextView textViewNoActivities = ViewBindings.findChildViewById(rootView, id);
        if (textViewNoActivities == null) {
          break missingId;
        }
        id = R.id.textViewSingleDay;
        TextView textViewSingleDay = ViewBindings.findChildViewById(rootView, id);
        if (textViewSingleDay == null) {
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
        // The header root must be a LinearLayout, or this cast throws ClassCastException after all
        // eight lookups have succeeded.
        return new FragmentTimetableListHeaderBinding((LinearLayout) rootView, horizontalScrollView, textViewAnotherWeek, textViewNextWeek, textViewNoActivities, textViewSingleDay, textViewToday, textViewTomorrow, textViewWeek);
      }
      // Throws from here rather than from the outer bind, so the message names an id inside the
      // header.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
