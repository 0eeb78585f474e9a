/*
 * Inflates a registrations layout and binds four CardView containers, each with a LinearLayout
 * item, for colloquiums, courses, exams and meetings. inflate looks up the eight views in a fixed
 * order, each pair as container then item, and stops at the first one missing. The inflated view
 * is never attached to parent here; attaching is left to the caller.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import pl.edu.up_sanok.mobilny.R;

public final class RegistrationsBinding {
  public final LinearLayout root;

  public final CardView coursesContainer;

  public final CardView meetingsContainer;

  public final CardView examsContainer;

  public final CardView colloquiumsContainer;

  public final LinearLayout coursesItem;

  public final LinearLayout meetingsItem;

  public final LinearLayout examsItem;

  public final LinearLayout colloquiumsItem;

  public RegistrationsBinding(
      LinearLayout rootView,
      CardView colloquiumsContainer,
      LinearLayout colloquiumsItem,
      CardView coursesContainer,
      LinearLayout coursesItem,
      CardView examsContainer,
      LinearLayout examsItem,
      CardView meetingsContainer,
      LinearLayout meetingsItem) {
    this.root = rootView;
    this.colloquiumsContainer = colloquiumsContainer;
    this.colloquiumsItem = colloquiumsItem;
    this.coursesContainer = coursesContainer;
    this.coursesItem = coursesItem;
    this.examsContainer = examsContainer;
    this.examsItem = examsItem;
    this.meetingsContainer = meetingsContainer;
    this.meetingsItem = meetingsItem;
  }

  /**
   * parent may be null. It is used only by inflate, which with attachToRoot false uses it at most
   * to supply layout parameters for the root.
   */
  public static RegistrationsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.registrations, parent, false);
    // missingId is updated before each lookup, so the throw below reports the view that was not
    // found. If every view before examsItem exists but that one does not, for example, the message
    // names R.id.examsItem.
    int missingId = R.id.colloquiumsContainer;
    CardView colloquiumsContainer = (CardView) ViewBindings.findChildViewById(rootView, R.id.colloquiumsContainer);
    if (colloquiumsContainer != null) {
      missingId = R.id.colloquiumsItem;
      LinearLayout colloquiumsItem = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.colloquiumsItem);
      if (colloquiumsItem != null) {
        missingId = R.id.coursesContainer;
        CardView coursesContainer = (CardView) ViewBindings.findChildViewById(rootView, R.id.coursesContainer);
        if (coursesContainer != null) {
          missingId = R.id.coursesItem;
          LinearLayout coursesItem = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.coursesItem);
          if (coursesItem != null) {
            missingId = R.id.examsContainer;
            CardView examsContainer = (CardView) ViewBindings.findChildViewById(rootView, R.id.examsContainer);
            if (examsContainer != null) {
              missingId = R.id.examsItem;
              LinearLayout examsItem = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.examsItem);
              if (examsItem != null) {
                missingId = R.id.meetingsContainer;
                CardView meetingsContainer = (CardView) ViewBindings.findChildViewById(rootView, R.id.meetingsContainer);
                if (meetingsContainer != null) {
                  missingId = R.id.meetingsItem;
                  LinearLayout meetingsItem = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.meetingsItem);
                  if (meetingsItem != null) {
                    // Arguments follow the lookup order, alphabetical by section, not the field
                    // order above. The root cast throws ClassCastException if the layout root is
                    // not a LinearLayout.
                    return new RegistrationsBinding((LinearLayout) rootView, colloquiumsContainer, colloquiumsItem, coursesContainer, coursesItem, examsContainer, examsItem, meetingsContainer, meetingsItem);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. getResourceName turns missingId into a readable
    // resource name for the message.
    String missingName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
