/*
 * Holds the seven child views of fragment_calendar under its NestedScrollView root. inflate builds
 * the layout and hands it to bind, which finds each view by id in declaration order and throws
 * naming the first one absent. The public constructor skips those lookups, so views given to it
 * are used unchecked, @NonNull being only an annotation.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.domyn.colorfulcalendar.AsyncCalendarView;
import pl.edu.up_sanok.mobilny.R;

/** Binding of layout fragment_calendar: the month widget, the faculty selector and a day's entries; built by CalendarFragment itself. */
public final class CalendarBinding implements ViewBinding {
  @NonNull private final NestedScrollView rootView;
  @NonNull public final AsyncCalendarView calendarView;
  @NonNull public final ScrollView facultiesListScrollView;
  @NonNull public final CardView facultySelector;
  @NonNull public final ImageView imageViewArrow;
  @NonNull public final RecyclerView listView;
  @NonNull public final RadioGroup radioGroup;
  @NonNull public final TextView textViewFacultyText;

  /**
   * Any caller may build the binding from views it already holds; no id or type is verified here.
   */
  public CalendarBinding(@NonNull NestedScrollView rootView, @NonNull AsyncCalendarView calendarView, @NonNull ScrollView facultiesListScrollView, @NonNull CardView facultySelector, @NonNull ImageView imageViewArrow, @NonNull RecyclerView listView, @NonNull RadioGroup radioGroup, @NonNull TextView textViewFacultyText) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.facultiesListScrollView = facultiesListScrollView;
    this.facultySelector = facultySelector;
    this.imageViewArrow = imageViewArrow;
    this.listView = listView;
    this.radioGroup = radioGroup;
    this.textViewFacultyText = textViewFacultyText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from fragment_calendar's own attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs; attaching,
    // when asked, happens by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarBinding bind(@NonNull View rootView) {
    // Holds the id being searched at each step, so after a break it names the view not found.
    int id;
    missingId: {
      id = R.id.calendarView;
      // The generic lookup takes its type from the variable; a view of another class under this id
      // throws ClassCastException rather than returning null.
      AsyncCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }
      id = R.id.facultiesListScrollView;
      ScrollView facultiesListScrollView = ViewBindings.findChildViewById(rootView, id);
      if (facultiesListScrollView == null) {
        break missingId;
      }
      id = R.id.facultySelector;
      CardView facultySelector = ViewBindings.findChildViewById(rootView, id);
      if (facultySelector == null) {
        break missingId;
      }
      id = R.id.imageViewArrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }
      id = R.id.textViewFacultyText;
      TextView textViewFacultyText = ViewBindings.findChildViewById(rootView, id);
      if (textViewFacultyText == null) {
        break missingId;
      }
      // Throws ClassCastException if the root of the layout is not a NestedScrollView.
      return new CalendarBinding((NestedScrollView) rootView, calendarView, facultiesListScrollView, facultySelector, imageViewArrow, listView, radioGroup, textViewFacultyText);
    }
    // Resources.getResourceName turns the numeric id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
