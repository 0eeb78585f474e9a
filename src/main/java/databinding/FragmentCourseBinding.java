/*
 * Wraps the course screen's view tree and resolves twenty-six descendant views by id into final
 * fields, so callers reach each view without looking it up again. inflate creates the tree and
 * passes it to bind. bind looks every id up in a fixed order and then either builds the binding in
 * one constructor call or throws, naming the first id it could not find. The root is never looked
 * up by id; it is cast, so the layout's top element must be a FrameLayout. Nothing here puts data
 * into the views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;
import pl.edu.velvaro.mobilny.course.CollapsibleDescriptionView;

/** Binding of layout fragment_course: a course's details and its week timetable. */
public final class FragmentCourseBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns this same instance on every call.
   */
  @NonNull private final FrameLayout rootView;
  @NonNull public final NestedScrollView scrollView;
  @NonNull public final TextView textViewCourseName;
  @NonNull public final TextView textViewCourseId;
  /**
   * Each container here and below is a separate required id from the text view that follows it, so
   * the layout must keep both for bind to succeed.
   */
  @NonNull public final LinearLayout facultyNameContainer;
  @NonNull public final TextView textViewFacultyName;
  @NonNull public final LinearLayout layoutHomepageContainer;
  @NonNull public final TextView textViewHomepage;
  /**
   * The five description fields use a custom view class. The element with each of these ids must
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull public final CollapsibleDescriptionView courseDescription;
  @NonNull public final CollapsibleDescriptionView bibliography;
  @NonNull public final CollapsibleDescriptionView assessment;
  @NonNull public final CollapsibleDescriptionView effects;
  @NonNull public final CollapsibleDescriptionView practicalPlacement;
  @NonNull public final TextView textViewCoordinator;
  @NonNull public final LinearLayout layoutCoordinatorsContainer;
  /**
   * Typed as plain View, so an element of any class may carry this id.
   */
  @NonNull public final View viewSeparator6;
  @NonNull public final TextView textViewLecturers;
  @NonNull public final LinearLayout layoutLecturersContainer;
  @NonNull public final LinearLayout layoutAttributesContainer;
  /**
   * All timetable section views from here down are required by bind just like the course details
   * above.
   */
  @NonNull public final TextView textViewTimetableText;
  @NonNull public final LinearLayout timetableChooser;
  @NonNull public final TextView timetableChooserWeek;
  @NonNull public final TextView timetableChooserNextWeek;
  @NonNull public final TextView timetableChooserAnotherWeek;
  @NonNull public final TextView textViewWeekRange;
  @NonNull public final TextView textViewNoActivities;
  @NonNull public final LinearLayout layoutTimetableContainer;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   * Arguments follow the order of the field declarations.
   */
  private FragmentCourseBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView scrollView, @NonNull TextView textViewCourseName, @NonNull TextView textViewCourseId, @NonNull LinearLayout facultyNameContainer, @NonNull TextView textViewFacultyName, @NonNull LinearLayout layoutHomepageContainer, @NonNull TextView textViewHomepage, @NonNull CollapsibleDescriptionView courseDescription, @NonNull CollapsibleDescriptionView bibliography, @NonNull CollapsibleDescriptionView assessment, @NonNull CollapsibleDescriptionView effects, @NonNull CollapsibleDescriptionView practicalPlacement, @NonNull TextView textViewCoordinator, @NonNull LinearLayout layoutCoordinatorsContainer, @NonNull View viewSeparator6, @NonNull TextView textViewLecturers, @NonNull LinearLayout layoutLecturersContainer, @NonNull LinearLayout layoutAttributesContainer, @NonNull TextView textViewTimetableText, @NonNull LinearLayout timetableChooser, @NonNull TextView timetableChooserWeek, @NonNull TextView timetableChooserNextWeek, @NonNull TextView timetableChooserAnotherWeek, @NonNull TextView textViewWeekRange, @NonNull TextView textViewNoActivities, @NonNull LinearLayout layoutTimetableContainer) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.textViewCourseName = textViewCourseName;
    this.textViewCourseId = textViewCourseId;
    this.facultyNameContainer = facultyNameContainer;
    this.textViewFacultyName = textViewFacultyName;
    this.layoutHomepageContainer = layoutHomepageContainer;
    this.textViewHomepage = textViewHomepage;
    this.courseDescription = courseDescription;
    this.bibliography = bibliography;
    this.assessment = assessment;
    this.effects = effects;
    this.practicalPlacement = practicalPlacement;
    this.textViewCoordinator = textViewCoordinator;
    this.layoutCoordinatorsContainer = layoutCoordinatorsContainer;
    this.viewSeparator6 = viewSeparator6;
    this.textViewLecturers = textViewLecturers;
    this.layoutLecturersContainer = layoutLecturersContainer;
    this.layoutAttributesContainer = layoutAttributesContainer;
    this.textViewTimetableText = textViewTimetableText;
    this.timetableChooser = timetableChooser;
    this.timetableChooserWeek = timetableChooserWeek;
    this.timetableChooserNextWeek = timetableChooserNextWeek;
    this.timetableChooserAnotherWeek = timetableChooserAnotherWeek;
    this.textViewWeekRange = textViewWeekRange;
    this.textViewNoActivities = textViewNoActivities;
    this.layoutTimetableContainer = layoutTimetableContainer;
  }

  /**
   * Returns the view that bind received, cast to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless form: the inflated root gets no layout params from a parent and is not attached to
   * anything.
   */
  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the true branch calls
   * parent.addView.
   */
  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself, whereas true would return the
    // parent. Adding the view by hand afterwards still lets parent supply layout params.
    View root = inflater.inflate(R.layout.fragment_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so inflating and binding an existing view share one failure
    // path.
    return bind(root);
  }

  /**
   * Accepts any already inflated view of this layout, not only one made by inflate.
   */
  @NonNull
  public static FragmentCourseBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block is left early it holds the id that was not found.
    int id;
    // A break leaves this labeled block, skips the return and reaches the throw below. Finishing
    // every lookup returns from inside the block, so the throw runs only when a view is missing.
    missingId: {
      id = R.id.scrollView;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The result is cast to the declared type on assignment, so an element of another
      // class with this id throws ClassCastException instead of being skipped.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.textViewCourseName;
      TextView textViewCourseName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseName == null) {
        break missingId;
      }
      // Lookups run in this fixed order. If both textViewCourseId and textViewHomepage are absent,
      // the break here fires first, and the exception names only textViewCourseId.
      id = R.id.textViewCourseId;
      TextView textViewCourseId = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseId == null) {
        break missingId;
      }
      id = R.id.facultyNameContainer;
      LinearLayout facultyNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (facultyNameContainer == null) {
        break missingId;
      }
      id = R.id.textViewFacultyName;
      TextView textViewFacultyName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFacultyName == null) {
        break missingId;
      }
      id = R.id.layoutHomepageContainer;
      LinearLayout layoutHomepageContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomepageContainer == null) {
        break missingId;
      }
      id = R.id.textViewHomepage;
      TextView textViewHomepage = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomepage == null) {
        break missingId;
      }
      id = R.id.courseDescription;
      CollapsibleDescriptionView courseDescription = ViewBindings.findChildViewById(rootView, id);
      if (courseDescription == null) {
        break missingId;
      }
      id = R.id.bibliography;
      CollapsibleDescriptionView bibliography = ViewBindings.findChildViewById(rootView, id);
      if (bibliography == null) {
        break missingId;
      }
      id = R.id.assessment;
      CollapsibleDescriptionView assessment = ViewBindings.findChildViewById(rootView, id);
      if (assessment == null) {
        break missingId;
      }
      id = R.id.effects;
      CollapsibleDescriptionView effects = ViewBindings.findChildViewById(rootView, id);
      if (effects == null) {
        break missingId;
      }
      id = R.id.practicalPlacement;
      CollapsibleDescriptionView practicalPlacement = ViewBindings.findChildViewById(rootView, id);
      if (practicalPlacement == null) {
        break missingId;
      }
      id = R.id.textViewCoordinator;
      TextView textViewCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoordinator == null) {
        break missingId;
      }
      id = R.id.layoutCoordinatorsContainer;
      LinearLayout layoutCoordinatorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoordinatorsContainer == null) {
        break missingId;
      }
      // The separator is required like the text views: if it is removed from the layout, bind
      // throws even though only a plain View is expected.
      id = R.id.viewSeparator6;
      View viewSeparator6 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator6 == null) {
        break missingId;
      }
      id = R.id.textViewLecturers;
      TextView textViewLecturers = ViewBindings.findChildViewById(rootView, id);
      if (textViewLecturers == null) {
        break missingId;
      }
      id = R.id.layoutLecturersContainer;
      LinearLayout layoutLecturersContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLecturersContainer == null) {
        break missingId;
      }
      id = R.id.layoutAttributesContainer;
      LinearLayout layoutAttributesContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttributesContainer == null) {
        break missingId;
      }
      id = R.id.textViewTimetableText;
      TextView textViewTimetableText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimetableText == null) {
        break missingId;
      }
      // The chooser container and its three week options are four separate ids, and each must
      // exist on its own.
      id = R.id.timetableChooser;
      LinearLayout timetableChooser = ViewBindings.findChildViewById(rootView, id);
      if (timetableChooser == null) {
        break missingId;
      }
      id = R.id.timetableChooserWeek;
      TextView timetableChooserWeek = ViewBindings.findChildViewById(rootView, id);
      if (timetableChooserWeek == null) {
        break missingId;
      }
      id = R.id.timetableChooserNextWeek;
      TextView timetableChooserNextWeek = ViewBindings.findChildViewById(rootView, id);
      if (timetableChooserNextWeek == null) {
        break missingId;
      }
      id = R.id.timetableChooserAnotherWeek;
      TextView timetableChooserAnotherWeek = ViewBindings.findChildViewById(rootView, id);
      if (timetableChooserAnotherWeek == null) {
        break missingId;
      }
      id = R.id.textViewWeekRange;
      TextView textViewWeekRange = ViewBindings.findChildViewById(rootView, id);
      if (textViewWeekRange == null) {
        break missingId;
      }
      id = R.id.textViewNoActivities;
      TextView textViewNoActivities = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoActivities == null) {
        break missingId;
      }
      id = R.id.layoutTimetableContainer;
      LinearLayout layoutTimetableContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimetableContainer == null) {
        break missingId;
      }
      // The root cast runs only after all children were found. A top element that is not a
      // FrameLayout throws ClassCastException here rather than the missing-view exception.
      return new FragmentCourseBinding((FrameLayout) rootView, scrollView, textViewCourseName, textViewCourseId, facultyNameContainer, textViewFacultyName, layoutHomepageContainer, textViewHomepage, courseDescription, bibliography, assessment, effects, practicalPlacement, textViewCoordinator, layoutCoordinatorsContainer, viewSeparator6, textViewLecturers, layoutLecturersContainer, layoutAttributesContainer, textViewTimetableText, timetableChooser, timetableChooserWeek, timetableChooserNextWeek, timetableChooserAnotherWeek, textViewWeekRange, textViewNoActivities, layoutTimetableContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked NullPointerException needs no declaration on bind or inflate, and its message
    // carries the name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
