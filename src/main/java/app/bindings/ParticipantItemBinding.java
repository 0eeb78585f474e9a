/*
 * Binds the nine child views of the registrations_employee_meeting_participant_item layout, rooted
 * in a FrameLayout, into one object. Each inflate overload leads to the three-argument form: it
 * inflates without attaching, adds the root to the parent when asked, and calls bind. bind
 * resolves the ids in the declared order. It returns a binding only when every one is found, and
 * otherwise throws naming the first missing id.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Hand-written in the shape of a generated ViewBinding class. */
public final class ParticipantItemBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final LinearLayout mainContainer;
  @NonNull public final TextView textViewAvatar;
  @NonNull public final ImageView circleImageViewUser;
  @NonNull public final TextView textViewUserName;
  @NonNull public final TextView textViewUserTitle;
  /**
   * Typed as Button, while the three actions after it are ImageButtons. bind's casts enforce these
   * exact classes.
   */
  @NonNull public final Button btnRejectionReason;
  @NonNull public final ImageButton imageButtonAccept;
  @NonNull public final ImageButton imageButtonReject;
  @NonNull public final ImageButton imageButtonUserMail;

  private ParticipantItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mainContainer, @NonNull TextView textViewAvatar, @NonNull ImageView circleImageViewUser, @NonNull TextView textViewUserName, @NonNull TextView textViewUserTitle, @NonNull Button btnRejectionReason, @NonNull ImageButton imageButtonAccept, @NonNull ImageButton imageButtonReject, @NonNull ImageButton imageButtonUserMail) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.textViewAvatar = textViewAvatar;
    this.circleImageViewUser = circleImageViewUser;
    this.textViewUserName = textViewUserName;
    this.textViewUserTitle = textViewUserTitle;
    this.btnRejectionReason = btnRejectionReason;
    this.imageButtonAccept = imageButtonAccept;
    this.imageButtonReject = imageButtonReject;
    this.imageButtonUserMail = imageButtonUserMail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are dropped and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The parent only shapes the root's layout parameters here; false keeps the view detached.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ParticipantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching is done only by the addView below, so
    // it happens at most once.
    View root = inflater.inflate(R.layout.registrations_employee_meeting_participant_item, parent, false);
    // When the flag is true, parent must be non-null, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns its id to id before searching. A break therefore leaves id naming the
    // view that was not found. For example, if textViewAvatar exists but circleImageViewUser does
    // not, the throw reports R.id.circleImageViewUser, and the six later lookups are skipped.
    missingId: {
      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }
      id = R.id.textViewAvatar;
      TextView textViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvatar == null) {
        break missingId;
      }
      id = R.id.circleImageViewUser;
      ImageView circleImageViewUser = ViewBindings.findChildViewById(rootView, id);
      if (circleImageViewUser == null) {
        break missingId;
      }
      id = R.id.textViewUserName;
      TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }
      id = R.id.textViewUserTitle;
      TextView textViewUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserTitle == null) {
        break missingId;
      }
      id = R.id.btnRejectionReason;
      // The generic result is cast on assignment. A view with this id that is not a Button throws
      // ClassCastException, not the missing-view exception.
      Button btnRejectionReason = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectionReason == null) {
        break missingId;
      }
      id = R.id.imageButtonAccept;
      ImageButton imageButtonAccept = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonAccept == null) {
        break missingId;
      }
      id = R.id.imageButtonReject;
      ImageButton imageButtonReject = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonReject == null) {
        break missingId;
      }
      id = R.id.imageButtonUserMail;
      ImageButton imageButtonUserMail = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonUserMail == null) {
        break missingId;
      }
      // Runs only after all nine lookups succeed. A root that is not a FrameLayout fails this
      // cast.
      return new ParticipantItemBinding((FrameLayout) rootView, mainContainer, textViewAvatar, circleImageViewUser, textViewUserName, textViewUserTitle, btnRejectionReason, imageButtonAccept, imageButtonReject, imageButtonUserMail);
    }
    // The exception carries the resource name of the failed id, which is easier to match to the
    // layout than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
