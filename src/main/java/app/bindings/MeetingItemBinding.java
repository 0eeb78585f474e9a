/*
 * Gathers the views of one registrations_employee_meetings_item row, whose root is a FrameLayout,
 * into a single object of final fields. Both shorter inflate overloads call the three-argument
 * form, which inflates the layout, attaches it if asked, and passes the root to bind. bind looks
 * up seven child ids in a fixed order and either builds the binding or throws for the first id it
 * cannot find. The constructor is private, so instances come only from inflate or bind.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Hand-written in the shape of a generated ViewBinding class. */
public final class MeetingItemBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final LinearLayout mainContainer;
  @NonNull public final TextView textViewMeetingName;
  @NonNull public final TextView openMeeting;
  @NonNull public final LinearLayout groupList;
  @NonNull public final View divider4;
  @NonNull public final TextView textViewSoonestTerm;
  @NonNull public final TextView textViewState;

  private MeetingItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mainContainer, @NonNull TextView textViewMeetingName, @NonNull TextView openMeeting, @NonNull LinearLayout groupList, @NonNull View divider4, @NonNull TextView textViewSoonestTerm, @NonNull TextView textViewState) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.textViewMeetingName = textViewMeetingName;
    this.openMeeting = openMeeting;
    this.groupList = groupList;
    this.divider4 = divider4;
    this.textViewSoonestTerm = textViewSoonestTerm;
    this.textViewState = textViewState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout parameters of the root have no container to be resolved
    // against, and the row is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the addView below is the only place the root is attached.
    // The parent is still passed so the root's layout parameters are generated for that container.
    View root = inflater.inflate(R.layout.registrations_employee_meetings_item, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id being
    // searched. For example, if mainContainer and textViewMeetingName are found but openMeeting is
    // not, id is R.id.openMeeting at the throw, and the four later ids are never checked.
    missingId: {
      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }
      id = R.id.textViewMeetingName;
      TextView textViewMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeetingName == null) {
        break missingId;
      }
      id = R.id.openMeeting;
      TextView openMeeting = ViewBindings.findChildViewById(rootView, id);
      if (openMeeting == null) {
        break missingId;
      }
      id = R.id.groupList;
      LinearLayout groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }
      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }
      id = R.id.textViewSoonestTerm;
      TextView textViewSoonestTerm = ViewBindings.findChildViewById(rootView, id);
      if (textViewSoonestTerm == null) {
        break missingId;
      }
      id = R.id.textViewState;
      TextView textViewState = ViewBindings.findChildViewById(rootView, id);
      if (textViewState == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeed. The root must really be a FrameLayout, or
      // this cast throws ClassCastException.
      return new MeetingItemBinding((FrameLayout) rootView, mainContainer, textViewMeetingName, openMeeting, groupList, divider4, textViewSoonestTerm, textViewState);
    }
    // Turns the numeric id into its resource name, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
