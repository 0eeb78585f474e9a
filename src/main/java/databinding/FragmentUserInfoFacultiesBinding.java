/*
 * Binds a row whose LinearLayout root holds a faculty image and two text lines. bind finds three
 * child views by id and casts the root. The constructor then also stores the root as
 * layoutLocation, so both fields refer to the same object. A missing id makes bind throw
 * NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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
public final class FragmentUserInfoFacultiesBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView imageViewFaculty;
  @NonNull public final LinearLayout layoutLocation;
  @NonNull public final TextView textViewPrimary;
  @NonNull public final TextView textViewSecondary;
  /**
   * Takes four views but fills five fields, because layoutLocation is derived from rootView.
   */
  private FragmentUserInfoFacultiesBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewFaculty, @NonNull TextView textViewPrimary, @NonNull TextView textViewSecondary) {
    this.rootView = rootView;
    // layoutLocation is never looked up: it is the root itself, so a change made through either
    // field affects the same view.
    this.layoutLocation = rootView;
    this.imageViewFaculty = imageViewFaculty;
    this.textViewPrimary = textViewPrimary;
    this.textViewSecondary = textViewSecondary;
  }

  @Override @NonNull public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static FragmentUserInfoFacultiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_info_faculties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only below rootView. The root is reached through the cast, so layoutLocation needs no
   * id of its own.
   */
  @NonNull public static FragmentUserInfoFacultiesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewFaculty;
      ImageView imageViewFaculty = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFaculty == null) {
        break missingId;
      }
      id = R.id.textViewPrimary;
      TextView textViewPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrimary == null) {
        break missingId;
      }
      id = R.id.textViewSecondary;
      TextView textViewSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textViewSecondary == null) {
        break missingId;
      }
      // The layout's top element must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentUserInfoFacultiesBinding((LinearLayout) rootView, imageViewFaculty, textViewPrimary, textViewSecondary);
    }
    // Reached only through a break. With imageViewFaculty missing, the later two lookups never
    // run, and the message names imageViewFaculty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
