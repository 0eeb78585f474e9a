/*
 * Binds the meeting-participant profile screen, which sits inside a NestedScrollView. It holds
 * typed references to a person view, two study-list layouts, the public and private note inputs
 * with a delete button for each, and a save button. Three inflate overloads narrow down to one
 * that inflates registrations_meeting_participant_profile and passes the result to bind. bind
 * looks up all eight children in a fixed sequence. It returns a binding only when every one is
 * found, and otherwise throws with the first missing id.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import pl.edu.up_sanok.mobilny.R;
import pl.edu.velvaro.mobilny.base.components.PersonView;

/** Hand-written in the shape of a generated ViewBinding class. */
public final class FragmentMeetingParticipantBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the NestedScrollView that wraps the whole form.
   */
  @NonNull private final NestedScrollView rootView;
  @NonNull public final PersonView personView;
  @NonNull public final LinearLayout layoutStudies;
  @NonNull public final LinearLayout layoutStudiesContainer;
  @NonNull public final TextInputLayout publicNote;
  @NonNull public final ImageButton imageButtonDeletePublicNote;
  @NonNull public final TextInputLayout privateNote;
  @NonNull public final ImageButton imageButtonDeletePrivateNote;
  @NonNull public final Button save;

  private FragmentMeetingParticipantBinding(@NonNull NestedScrollView rootView, @NonNull PersonView personView, @NonNull LinearLayout layoutStudies, @NonNull LinearLayout layoutStudiesContainer, @NonNull TextInputLayout publicNote, @NonNull ImageButton imageButtonDeletePublicNote, @NonNull TextInputLayout privateNote, @NonNull ImageButton imageButtonDeletePrivateNote, @NonNull Button save) {
    this.rootView = rootView;
    this.personView = personView;
    this.layoutStudies = layoutStudies;
    this.layoutStudiesContainer = layoutStudiesContainer;
    this.publicNote = publicNote;
    this.imageButtonDeletePublicNote = imageButtonDeletePublicNote;
    this.privateNote = privateNote;
    this.imageButtonDeletePrivateNote = imageButtonDeletePrivateNote;
    this.save = save;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form with a null parent: no layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingParticipantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Uses the parent for layout parameters but never attaches to it, so the caller adds the view
    // itself.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentMeetingParticipantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. With attachToRoot true it would return the parent
    // rather than the scroll view that bind expects.
    View root = inflater.inflate(R.layout.registrations_meeting_participant_profile, parent, false);
    // Only this path calls addView, so passing attachToParent true with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingParticipantBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the exception below can name whichever view was missing.
    int id;
    // Each lookup breaks out on null, so the views after a missing one are never searched. For
    // example, if publicNote is missing, then imageButtonDeletePublicNote, privateNote,
    // imageButtonDeletePrivateNote and save are skipped, and the message names publicNote.
    missingId: {
      id = R.id.personView;
      PersonView personView = ViewBindings.findChildViewById(rootView, id);
      if (personView == null) {
        break missingId;
      }
      id = R.id.layoutStudies;
      LinearLayout layoutStudies = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudies == null) {
        break missingId;
      }
      id = R.id.layoutStudiesContainer;
      LinearLayout layoutStudiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudiesContainer == null) {
        break missingId;
      }
      id = R.id.publicNote;
      TextInputLayout publicNote = ViewBindings.findChildViewById(rootView, id);
      if (publicNote == null) {
        break missingId;
      }
      id = R.id.imageButtonDeletePublicNote;
      ImageButton imageButtonDeletePublicNote = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDeletePublicNote == null) {
        break missingId;
      }
      id = R.id.privateNote;
      TextInputLayout privateNote = ViewBindings.findChildViewById(rootView, id);
      if (privateNote == null) {
        break missingId;
      }
      id = R.id.imageButtonDeletePrivateNote;
      ImageButton imageButtonDeletePrivateNote = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDeletePrivateNote == null) {
        break missingId;
      }
      // The save button is checked last, so it is reported only if all seven earlier views were
      // found.
      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }
      // The cast requires the layout root to be a NestedScrollView; any other root type throws
      // ClassCastException.
      return new FragmentMeetingParticipantBinding((NestedScrollView) rootView, personView, layoutStudies, layoutStudiesContainer, publicNote, imageButtonDeletePublicNote, privateNote, imageButtonDeletePrivateNote, save);
    }
    // Converts the failing numeric id to its resource name, such as the package:id/save form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
