/*
 * Holds the root of the survey_status layout and typed references to its six required child views.
 * inflate creates the layout and passes it to bind. bind looks up each view by id in a fixed order
 * and builds the binding only when all of them are found. At the first missing view it throws a
 * NullPointerException naming that id, and no binding is returned.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** The survey fill-out status screen (layout survey_status). */
public final class SurveyStatusBinding {
  public final View root;
  public final ScrollView scrollView;
  public final TextView textViewCourseName;
  public final TextView textViewClassType;
  public final TextView textViewClassPeriod;
  public final TextView textViewStatus;
  public final ProgressBar progressBarSurvey;

  private SurveyStatusBinding(View root, ScrollView scrollView, TextView textViewCourseName, TextView textViewClassType,
      TextView textViewClassPeriod, TextView textViewStatus, ProgressBar progressBarSurvey) {
    this.root = root;
    this.scrollView = scrollView;
    this.textViewCourseName = textViewCourseName;
    this.textViewClassType = textViewClassType;
    this.textViewClassPeriod = textViewClassPeriod;
    this.textViewStatus = textViewStatus;
    this.progressBarSurvey = progressBarSurvey;
  }

  public static SurveyStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns the layout's root and not the parent;
    // attaching is done by hand below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.survey_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SurveyStatusBinding bind(View root) {
    // id always holds the id currently being looked up, so after a failed lookup the throw below
    // names exactly that view. For example, if only textViewStatus is missing, the scroll view and
    // the three text views before it are found and the message names textViewStatus.
    int id = R.id.scrollView;
    ScrollView scrollView = ViewBindings.findChildViewById(root, id);
    if (scrollView != null) {
      id = R.id.textViewCourseName;
      TextView textViewCourseName = ViewBindings.findChildViewById(root, id);
      if (textViewCourseName != null) {
        id = R.id.textViewClassType;
        TextView textViewClassType = ViewBindings.findChildViewById(root, id);
        if (textViewClassType != null) {
          id = R.id.textViewClassPeriod;
          TextView textViewClassPeriod = ViewBindings.findChildViewById(root, id);
          if (textViewClassPeriod != null) {
            id = R.id.textViewStatus;
            TextView textViewStatus = ViewBindings.findChildViewById(root, id);
            if (textViewStatus != null) {
              id = R.id.progressBarSurvey;
              ProgressBar progressBarSurvey = ViewBindings.findChildViewById(root, id);
              if (progressBarSurvey != null) {
                return new SurveyStatusBinding(root, scrollView, textViewCourseName, textViewClassType, textViewClassPeriod,
                    textViewStatus, progressBarSurvey);
              }
            }
          }
        }
      }
    }
    // Reached only when one of the lookups returned null.
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
  }
}
