/*
 * Gives typed access to the 28 child views of registrations_meetings_cart_item under its
 * FrameLayout root: two ConstraintLayouts, five ImageButtons, fifteen TextViews, one RecyclerView
 * and five constraint Groups. Every inflate overload ends in the three-argument one, which builds
 * the layout and passes its root to bind. bind looks each view up by id in declaration order and
 * either returns the binding with all of them or throws naming the first id it could not find.
 * Nothing here sets text, visibility or listeners.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Hand-written in the shape of a generated ViewBinding class. */
public final class ExpandableSectionBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot.
   */
  @NonNull private final FrameLayout rootView;
  @NonNull public final ConstraintLayout container;
  /**
   * btnExpand is an ImageButton separate from container; this class attaches no click handling to
   * either.
   */
  @NonNull public final ImageButton btnExpand;
  @NonNull public final ConstraintLayout meetingDatesExpandedContainer;
  @NonNull public final TextView seatsText;
  @NonNull public final TextView reserveSeatsText;
  @NonNull public final TextView statusText;
  @NonNull public final TextView rejectCommentText;
  @NonNull public final TextView rejectReasonText;
  @NonNull public final TextView meetingNameText;
  @NonNull public final TextView lecturerText;
  @NonNull public final TextView dateText;
  @NonNull public final TextView registrationStartText;
  @NonNull public final TextView registrationEndText;
  @NonNull public final TextView commentText;
  @NonNull public final TextView reasonText;
  @NonNull public final TextView numberInQueueText;
  @NonNull public final TextView locationText;
  @NonNull public final RecyclerView recyclerViewCourses;
  /**
   * openMeetingInfo is bound as a TextView, so the view with this id must be one or a subclass.
   */
  @NonNull public final TextView openMeetingInfo;
  @NonNull public final ImageButton btnMeetingCartSignOff;
  /**
   * A second sign-off button held alongside the first; choosing which one shows is left to the
   * code holding the binding.
   */
  @NonNull public final ImageButton btnMeetingCartSignOffInactive;
  @NonNull public final ImageButton btnLocation;
  @NonNull public final ImageButton btnPublicNote;
  /**
   * These five are ConstraintLayout Groups, which set the visibility of the views they reference
   * all at once; they are found by id like any other view.
   */
  @NonNull public final Group rejectCommentGroup;
  @NonNull public final Group rejectReasonGroup;
  @NonNull public final Group commentGroup;
  @NonNull public final Group reasonGroup;
  @NonNull public final Group numberInQueueGroup;

  /**
   * Private, so instances come only from bind after every view has been found; the argument order
   * must match the field list and the call at the end of bind.
   */
  private ExpandableSectionBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container, @NonNull ImageButton btnExpand, @NonNull ConstraintLayout meetingDatesExpandedContainer, @NonNull TextView seatsText, @NonNull TextView reserveSeatsText, @NonNull TextView statusText, @NonNull TextView rejectCommentText, @NonNull TextView rejectReasonText, @NonNull TextView meetingNameText, @NonNull TextView lecturerText, @NonNull TextView dateText, @NonNull TextView registrationStartText, @NonNull TextView registrationEndText, @NonNull TextView commentText, @NonNull TextView reasonText, @NonNull TextView numberInQueueText, @NonNull TextView locationText, @NonNull RecyclerView recyclerViewCourses, @NonNull TextView openMeetingInfo, @NonNull ImageButton btnMeetingCartSignOff, @NonNull ImageButton btnMeetingCartSignOffInactive, @NonNull ImageButton btnLocation, @NonNull ImageButton btnPublicNote, @NonNull Group rejectCommentGroup, @NonNull Group rejectReasonGroup, @NonNull Group commentGroup, @NonNull Group reasonGroup, @NonNull Group numberInQueueGroup) {
    this.rootView = rootView;
    this.container = container;
    this.btnExpand = btnExpand;
    this.meetingDatesExpandedContainer = meetingDatesExpandedContainer;
    this.seatsText = seatsText;
    this.reserveSeatsText = reserveSeatsText;
    this.statusText = statusText;
    this.rejectCommentText = rejectCommentText;
    this.rejectReasonText = rejectReasonText;
    this.meetingNameText = meetingNameText;
    this.lecturerText = lecturerText;
    this.dateText = dateText;
    this.registrationStartText = registrationStartText;
    this.registrationEndText = registrationEndText;
    this.commentText = commentText;
    this.reasonText = reasonText;
    this.numberInQueueText = numberInQueueText;
    this.locationText = locationText;
    this.recyclerViewCourses = recyclerViewCourses;
    this.openMeetingInfo = openMeetingInfo;
    this.btnMeetingCartSignOff = btnMeetingCartSignOff;
    this.btnMeetingCartSignOffInactive = btnMeetingCartSignOffInactive;
    this.btnLocation = btnLocation;
    this.btnPublicNote = btnPublicNote;
    this.rejectCommentGroup = rejectCommentGroup;
    this.rejectReasonGroup = rejectReasonGroup;
    this.commentGroup = commentGroup;
    this.reasonGroup = reasonGroup;
    this.numberInQueueGroup = numberInQueueGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Typed as FrameLayout, narrower than the View the ViewBinding interface declares.
    return rootView;
  }

  @NonNull
  public static ExpandableSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from the layout's own attributes; the
    // caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Uses the parent for layout params but never attaches.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ExpandableSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated FrameLayout, not the parent, is handed to bind;
    // attaching is done by addView below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.registrations_meetings_cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableSectionBinding bind(@NonNull View rootView) {
    // id is set before every lookup so that, after a break, it still names the view being
    // searched.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the throw, skipping the
    // rest; for example, if seatsText and statusText are both absent, only seatsText is reported,
    // since it is looked up first.
    missingId: {
      id = R.id.container;
      // The type comes from the variable; a view of another class under this id throws
      // ClassCastException here instead of reaching the missing-id path.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      // Each step repeats the same three moves: set id, look up, break on null; adding a view
      // means adding a step here, a field, a constructor parameter and an argument in the return.
      id = R.id.btnExpand;
      ImageButton btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }
      id = R.id.meetingDatesExpandedContainer;
      ConstraintLayout meetingDatesExpandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingDatesExpandedContainer == null) {
        break missingId;
      }
      id = R.id.seatsText;
      TextView seatsText = ViewBindings.findChildViewById(rootView, id);
      if (seatsText == null) {
        break missingId;
      }
      id = R.id.reserveSeatsText;
      TextView reserveSeatsText = ViewBindings.findChildViewById(rootView, id);
      if (reserveSeatsText == null) {
        break missingId;
      }
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.rejectCommentText;
      TextView rejectCommentText = ViewBindings.findChildViewById(rootView, id);
      if (rejectCommentText == null) {
        break missingId;
      }
      id = R.id.rejectReasonText;
      TextView rejectReasonText = ViewBindings.findChildViewById(rootView, id);
      if (rejectReasonText == null) {
        break missingId;
      }
      id = R.id.meetingNameText;
      TextView meetingNameText = ViewBindings.findChildViewById(rootView, id);
      if (meetingNameText == null) {
        break missingId;
      }
      id = R.id.lecturerText;
      TextView lecturerText = ViewBindings.findChildViewById(rootView, id);
      if (lecturerText == null) {
        break missingId;
      }
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.registrationStartText;
      TextView registrationStartText = ViewBindings.findChildViewById(rootView, id);
      if (registrationStartText == null) {
        break missingId;
      }
      id = R.id.registrationEndText;
      TextView registrationEndText = ViewBindings.findChildViewById(rootView, id);
      if (registrationEndText == null) {
        break missingId;
      }
      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }
      id = R.id.reasonText;
      TextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }
      id = R.id.numberInQueueText;
      TextView numberInQueueText = ViewBindings.findChildViewById(rootView, id);
      if (numberInQueueText == null) {
        break missingId;
      }
      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }
      id = R.id.recyclerViewCourses;
      // The nested list is only found here; no adapter or layout manager is set on it.
      RecyclerView recyclerViewCourses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCourses == null) {
        break missingId;
      }
      id = R.id.openMeetingInfo;
      TextView openMeetingInfo = ViewBindings.findChildViewById(rootView, id);
      if (openMeetingInfo == null) {
        break missingId;
      }
      id = R.id.btnMeetingCartSignOff;
      // Both sign-off buttons are required; the layout must carry the inactive one too or bind
      // throws.
      ImageButton btnMeetingCartSignOff = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetingCartSignOff == null) {
        break missingId;
      }
      id = R.id.btnMeetingCartSignOffInactive;
      ImageButton btnMeetingCartSignOffInactive = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetingCartSignOffInactive == null) {
        break missingId;
      }
      id = R.id.btnLocation;
      ImageButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }
      id = R.id.btnPublicNote;
      ImageButton btnPublicNote = ViewBindings.findChildViewById(rootView, id);
      if (btnPublicNote == null) {
        break missingId;
      }
      // From here the five Groups are checked; missing any of them fails the whole bind even when
      // every view before it was found.
      id = R.id.rejectCommentGroup;
      Group rejectCommentGroup = ViewBindings.findChildViewById(rootView, id);
      if (rejectCommentGroup == null) {
        break missingId;
      }
      id = R.id.rejectReasonGroup;
      Group rejectReasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (rejectReasonGroup == null) {
        break missingId;
      }
      id = R.id.commentGroup;
      Group commentGroup = ViewBindings.findChildViewById(rootView, id);
      if (commentGroup == null) {
        break missingId;
      }
      id = R.id.reasonGroup;
      Group reasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonGroup == null) {
        break missingId;
      }
      id = R.id.numberInQueueGroup;
      Group numberInQueueGroup = ViewBindings.findChildViewById(rootView, id);
      if (numberInQueueGroup == null) {
        break missingId;
      }
      // The 29 arguments follow the constructor's order; the cast fails with ClassCastException if
      // the layout root is not a FrameLayout.
      return new ExpandableSectionBinding((FrameLayout) rootView, container, btnExpand, meetingDatesExpandedContainer, seatsText, reserveSeatsText, statusText, rejectCommentText, rejectReasonText, meetingNameText, lecturerText, dateText, registrationStartText, registrationEndText, commentText, reasonText, numberInQueueText, locationText, recyclerViewCourses, openMeetingInfo, btnMeetingCartSignOff, btnMeetingCartSignOffInactive, btnLocation, btnPublicNote, rejectCommentGroup, rejectReasonGroup, commentGroup, reasonGroup, numberInQueueGroup);
    }
    // getResourceName gives the package:type/name form of the id; for the first lookup the name
    // ends in :id/container.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not an inflation error, when the layout lacks a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
