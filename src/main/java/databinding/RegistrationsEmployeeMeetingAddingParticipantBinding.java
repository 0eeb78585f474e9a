/*
 * Wraps the inflated registrations_employee_meeting_adding_participant layout and holds typed
 * references to its views: a radio group with two radio buttons, the search widgets and results
 * list, four TextInputLayout fields, two DropdownView components and an error text. Callers get an
 * instance in one of two ways: from an inflate overload, which inflates the layout and hands its
 * root to bind, or by calling bind directly on a view already inflated from that layout. bind
 * resolves each child by id in a fixed order and fails on the first one it cannot find. As a
 * result, every public field is non-null once an instance exists. All fields are final and are set
 * only in the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import pl.edu.up_sanok.mobilny.R;
import pl.edu.velvaro.mobilny.base.components.DropdownView;
import pl.edu.velvaro.mobilny.base.components.PersonView;

/** Hand-written in the shape of a generated ViewBinding class. */
public final class RegistrationsEmployeeMeetingAddingParticipantBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned through getRoot; bind requires the view it receives to
   * be a ScrollView.
   */
  @NonNull private final ScrollView rootView;
  /**
   * Each public field from here is a direct reference into the tree under rootView, filled once by
   * bind, so reading one does no further lookup.
   */
  @NonNull public final RadioGroup personTypeRadioGroup;
  @NonNull public final RadioButton radioPersonFromUsos;
  @NonNull public final RadioButton radioPersonNotFromUsos;
  @NonNull public final LinearLayout findPersonFromUsosContainer;
  @NonNull public final EditText searchEditText;
  @NonNull public final ImageButton imageButtonSearch;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final RecyclerView searchResultsRecyclerView;
  @NonNull public final TextView noParticipantsFoundTextView;
  @NonNull public final PersonView selectedPersonDetails;
  @NonNull public final LinearLayout personNotFromUsosGroup;
  /**
   * This and the next three fields are TextInputLayout wrappers despite their EditText-style
   * names, so their text is reached through the wrapper's inner edit field rather than directly.
   */
  @NonNull public final TextInputLayout nameEditText;
  @NonNull public final TextInputLayout lastNameEditText;
  @NonNull public final TextInputLayout emailEditText;
  @NonNull public final TextInputLayout contactDataEditText;
  @NonNull public final LinearLayout meetingDetailsDataGroup;
  @NonNull public final DropdownView statusSpinner;
  @NonNull public final DropdownView meetingReasonSpinner;
  @NonNull public final TextInputLayout meetingReasonComment;
  @NonNull public final TextView textViewError;

  /**
   * Private so that instances come only from bind, which passes only views it actually found; the
   * arguments map one-to-one onto the fields in declaration order.
   */
  private RegistrationsEmployeeMeetingAddingParticipantBinding(@NonNull ScrollView rootView, @NonNull RadioGroup personTypeRadioGroup, @NonNull RadioButton radioPersonFromUsos, @NonNull RadioButton radioPersonNotFromUsos, @NonNull LinearLayout findPersonFromUsosContainer, @NonNull EditText searchEditText, @NonNull ImageButton imageButtonSearch, @NonNull ProgressBar progressBar, @NonNull RecyclerView searchResultsRecyclerView, @NonNull TextView noParticipantsFoundTextView, @NonNull PersonView selectedPersonDetails, @NonNull LinearLayout personNotFromUsosGroup, @NonNull TextInputLayout nameEditText, @NonNull TextInputLayout lastNameEditText, @NonNull TextInputLayout emailEditText, @NonNull TextInputLayout contactDataEditText, @NonNull LinearLayout meetingDetailsDataGroup, @NonNull DropdownView statusSpinner, @NonNull DropdownView meetingReasonSpinner, @NonNull TextInputLayout meetingReasonComment, @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.personTypeRadioGroup = personTypeRadioGroup;
    this.radioPersonFromUsos = radioPersonFromUsos;
    this.radioPersonNotFromUsos = radioPersonNotFromUsos;
    this.findPersonFromUsosContainer = findPersonFromUsosContainer;
    this.searchEditText = searchEditText;
    this.imageButtonSearch = imageButtonSearch;
    this.progressBar = progressBar;
    this.searchResultsRecyclerView = searchResultsRecyclerView;
    this.noParticipantsFoundTextView = noParticipantsFoundTextView;
    this.selectedPersonDetails = selectedPersonDetails;
    this.personNotFromUsosGroup = personNotFromUsosGroup;
    this.nameEditText = nameEditText;
    this.lastNameEditText = lastNameEditText;
    this.emailEditText = emailEditText;
    this.contactDataEditText = contactDataEditText;
    this.meetingDetailsDataGroup = meetingDetailsDataGroup;
    this.statusSpinner = statusSpinner;
    this.meetingReasonSpinner = meetingReasonSpinner;
    this.meetingReasonComment = meetingReasonComment;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationsEmployeeMeetingAddingParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationsEmployeeMeetingAddingParticipantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static RegistrationsEmployeeMeetingAddingParticipantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // parent; attaching inside inflate would return parent, which bind could not use. Any
    // attachment happens next through addView.
    View root = inflater.inflate(R.layout.registrations_employee_meeting_adding_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationsEmployeeMeetingAddingParticipantBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break out of the labelled block the
    // error message names the exact view that was missing.
    int id;
    // Each lookup breaks out of this block on its first null and skips all later lookups; only a
    // complete set of views reaches the return inside it. Example: if searchEditText is absent, id
    // still holds R.id.searchEditText when control leaves, and the four views found before it are
    // discarded.
    missingId: {
      id = R.id.personTypeRadioGroup;
      // findChildViewById looks for the id among rootView's children and returns null when nothing
      // matches; that null is what each check below tests.
      RadioGroup personTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (personTypeRadioGroup == null) {
        break missingId;
      }
      id = R.id.radioPersonFromUsos;
      RadioButton radioPersonFromUsos = ViewBindings.findChildViewById(rootView, id);
      if (radioPersonFromUsos == null) {
        break missingId;
      }
      id = R.id.radioPersonNotFromUsos;
      RadioButton radioPersonNotFromUsos = ViewBindings.findChildViewById(rootView, id);
      if (radioPersonNotFromUsos == null) {
        break missingId;
      }
      id = R.id.findPersonFromUsosContainer;
      LinearLayout findPersonFromUsosContainer = ViewBindings.findChildViewById(rootView, id);
      if (findPersonFromUsosContainer == null) {
        break missingId;
      }
      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }
      id = R.id.imageButtonSearch;
      ImageButton imageButtonSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSearch == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.searchResultsRecyclerView;
      RecyclerView searchResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecyclerView == null) {
        break missingId;
      }
      id = R.id.noParticipantsFoundTextView;
      TextView noParticipantsFoundTextView = ViewBindings.findChildViewById(rootView, id);
      if (noParticipantsFoundTextView == null) {
        break missingId;
      }
      id = R.id.selectedPersonDetails;
      PersonView selectedPersonDetails = ViewBindings.findChildViewById(rootView, id);
      if (selectedPersonDetails == null) {
        break missingId;
      }
      id = R.id.personNotFromUsosGroup;
      LinearLayout personNotFromUsosGroup = ViewBindings.findChildViewById(rootView, id);
      if (personNotFromUsosGroup == null) {
        break missingId;
      }
      id = R.id.nameEditText;
      TextInputLayout nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }
      id = R.id.lastNameEditText;
      TextInputLayout lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }
      id = R.id.emailEditText;
      TextInputLayout emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }
      id = R.id.contactDataEditText;
      TextInputLayout contactDataEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactDataEditText == null) {
        break missingId;
      }
      id = R.id.meetingDetailsDataGroup;
      LinearLayout meetingDetailsDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (meetingDetailsDataGroup == null) {
        break missingId;
      }
      id = R.id.statusSpinner;
      DropdownView statusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (statusSpinner == null) {
        break missingId;
      }
      id = R.id.meetingReasonSpinner;
      DropdownView meetingReasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (meetingReasonSpinner == null) {
        break missingId;
      }
      id = R.id.meetingReasonComment;
      TextInputLayout meetingReasonComment = ViewBindings.findChildViewById(rootView, id);
      if (meetingReasonComment == null) {
        break missingId;
      }
      id = R.id.textViewError;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }
      // The cast is not checked earlier: a root that is not a ScrollView passes every lookup and
      // fails only here with ClassCastException.
      return new RegistrationsEmployeeMeetingAddingParticipantBinding((ScrollView) rootView, personTypeRadioGroup, radioPersonFromUsos, radioPersonNotFromUsos, findPersonFromUsosContainer, searchEditText, imageButtonSearch, progressBar, searchResultsRecyclerView, noParticipantsFoundTextView, selectedPersonDetails, personNotFromUsosGroup, nameEditText, lastNameEditText, emailEditText, contactDataEditText, meetingDetailsDataGroup, statusSpinner, meetingReasonSpinner, meetingReasonComment, textViewError);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
