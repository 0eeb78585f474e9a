/*
 * Binds the survey layout, whose ScrollView root holds a SurveyStepperLayout, several course and
 * term text views with their containing layouts, two separators, a lecturer text view, a headline
 * text view and a survey-type image. inflate inflates the layout unattached, optionally adds it to
 * the parent, and passes the root to bind. bind treats the root itself as surveyContainer, then
 * looks up the other fourteen children in order and throws on the first one it cannot find. As a
 * result, every field refers to a view once an instance exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;
import pl.edu.velvaro.mobilny.surveys.views.SurveyStepperLayout;

/** Hand-written in the shape of a generated ViewBinding class (layout survey). */
public final class SurveyBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;
  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup, so both
   * references point to one ScrollView.
   */
  @NonNull public final ScrollView surveyContainer;
  @NonNull public final SurveyStepperLayout surveyStepperLayout;
  @NonNull public final TextView textViewCourseName;
  @NonNull public final TextView textViewClasstype;
  @NonNull public final TextView textViewCourseId;
  @NonNull public final TextView textViewGroupNumber;
  @NonNull public final TextView textViewTermId;
  @NonNull public final LinearLayout layoutCourseName;
  @NonNull public final LinearLayout layoutCourseId;
  @NonNull public final LinearLayout layoutLecturersContainer;
  /**
   * This separator and the next are typed as plain View, so a view of any type with these ids
   * satisfies the lookup.
   */
  @NonNull public final View viewSeparator3;
  @NonNull public final View viewSeparator4;
  @NonNull public final TextView textViewLecturersText;
  @NonNull public final TextView headlineHtml;
  @NonNull public final ImageView imageViewSurveyType;

  private SurveyBinding(@NonNull ScrollView rootView, @NonNull ScrollView surveyContainer, @NonNull SurveyStepperLayout surveyStepperLayout, @NonNull TextView textViewCourseName, @NonNull TextView textViewClasstype, @NonNull TextView textViewCourseId, @NonNull TextView textViewGroupNumber, @NonNull TextView textViewTermId, @NonNull LinearLayout layoutCourseName, @NonNull LinearLayout layoutCourseId, @NonNull LinearLayout layoutLecturersContainer, @NonNull View viewSeparator3, @NonNull View viewSeparator4, @NonNull TextView textViewLecturersText, @NonNull TextView headlineHtml, @NonNull ImageView imageViewSurveyType) {
    this.rootView = rootView;
    this.surveyContainer = surveyContainer;
    this.surveyStepperLayout = surveyStepperLayout;
    this.textViewCourseName = textViewCourseName;
    this.textViewClasstype = textViewClasstype;
    this.textViewCourseId = textViewCourseId;
    this.textViewGroupNumber = textViewGroupNumber;
    this.textViewTermId = textViewTermId;
    this.layoutCourseName = layoutCourseName;
    this.layoutCourseId = layoutCourseId;
    this.layoutLecturersContainer = layoutLecturersContainer;
    this.viewSeparator3 = viewSeparator3;
    this.viewSeparator4 = viewSeparator4;
    this.textViewLecturersText = textViewLecturersText;
    this.headlineHtml = headlineHtml;
    this.imageViewSurveyType = imageViewSurveyType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root bind expects; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup and needs no null check, since the container is rootView
      // itself; a root of the wrong type fails here with ClassCastException rather than with the
      // missing-view message.
      ScrollView surveyContainer = (ScrollView) rootView;
      // The order of these lookups decides which id is reported when several are missing: only the
      // first absent one is named, because the break skips the rest.
      id = R.id.survey_stepper_layout;
      SurveyStepperLayout surveyStepperLayout = ViewBindings.findChildViewById(rootView, id);
      if (surveyStepperLayout == null) {
        break missingId;
      }
      id = R.id.text_view_course_name;
      TextView textViewCourseName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseName == null) {
        break missingId;
      }
      id = R.id.text_view_classtype;
      TextView textViewClasstype = ViewBindings.findChildViewById(rootView, id);
      if (textViewClasstype == null) {
        break missingId;
      }
      id = R.id.text_view_course_id;
      TextView textViewCourseId = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseId == null) {
        break missingId;
      }
      id = R.id.text_view_group_number;
      TextView textViewGroupNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupNumber == null) {
        break missingId;
      }
      id = R.id.text_view_term_id;
      TextView textViewTermId = ViewBindings.findChildViewById(rootView, id);
      if (textViewTermId == null) {
        break missingId;
      }
      id = R.id.layout_course_name;
      LinearLayout layoutCourseName = ViewBindings.findChildViewById(rootView, id);
      if (layoutCourseName == null) {
        break missingId;
      }
      id = R.id.layout_course_id;
      LinearLayout layoutCourseId = ViewBindings.findChildViewById(rootView, id);
      if (layoutCourseId == null) {
        break missingId;
      }
      id = R.id.layout_lecturers_container;
      LinearLayout layoutLecturersContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLecturersContainer == null) {
        break missingId;
      }
      id = R.id.view_separator3;
      View viewSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator3 == null) {
        break missingId;
      }
      id = R.id.view_separator4;
      View viewSeparator4 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator4 == null) {
        break missingId;
      }
      id = R.id.text_view_lecturers_text;
      TextView textViewLecturersText = ViewBindings.findChildViewById(rootView, id);
      if (textViewLecturersText == null) {
        break missingId;
      }
      id = R.id.headline_html;
      TextView headlineHtml = ViewBindings.findChildViewById(rootView, id);
      if (headlineHtml == null) {
        break missingId;
      }
      id = R.id.image_view_survey_type;
      ImageView imageViewSurveyType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSurveyType == null) {
        break missingId;
      }
      // The first two arguments are the same ScrollView, once as the root and once as
      // surveyContainer through the earlier cast.
      return new SurveyBinding((ScrollView) rootView, surveyContainer, surveyStepperLayout, textViewCourseName, textViewClasstype, textViewCourseId, textViewGroupNumber, textViewTermId, layoutCourseName, layoutCourseId, layoutLecturersContainer, viewSeparator3, viewSeparator4, textViewLecturersText, headlineHtml, imageViewSurveyType);
    }
    // Reachable only through a break, so id holds the last lookup attempted, which is the missing
    // one. For example, it is R.id.headline_html when every earlier view was found and that one
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
