/*
 * Holds direct references to the logo image, the name text and the home-page text of the
 * faculty-details layout, so callers can reach them without repeated lookups. Each inflate
 * overload ends in bind, and bind can also be given a root that was inflated elsewhere. bind looks
 * up each child by id in a fixed order. It either returns an instance with every view filled in or
 * throws naming the first id it could not find, so a returned binding never holds a null view.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Binding of layout fragment_faculty_details: a faculty's name, logo and home page. */
public final class FacultyDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView imageViewFaculty;
  @NonNull public final TextView textViewName;
  @NonNull public final TextView textViewHomepage;

  private FacultyDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewFaculty, @NonNull TextView textViewName, @NonNull TextView textViewHomepage) {
    this.rootView = rootView;
    this.imageViewFaculty = imageViewFaculty;
    this.textViewName = textViewName;
    this.textViewHomepage = textViewHomepage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container and stays detached.
   */
  @NonNull
  public static FacultyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacultyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root rather than
    // the parent; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_faculty_details, parent, false);
    // Attaching is done by hand instead, so parent must be non-null whenever attachToParent is
    // true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacultyDetailsBinding bind(@NonNull View rootView) {
    // After a break, id still holds the last id tried, which is the one whose view was missing.
    int id;
    // A break skips the constructor and falls through to the exception. Lookups run in field
    // order, so if both the image and the name are missing, the message names imageViewFaculty.
    missingId: {
      id = R.id.imageViewFaculty;
      ImageView imageViewFaculty = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFaculty == null) {
        break missingId;
      }
      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }
      id = R.id.textViewHomepage;
      TextView textViewHomepage = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomepage == null) {
        break missingId;
      }
      // The root of the layout must be a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new FacultyDetailsBinding((LinearLayout) rootView, imageViewFaculty, textViewName, textViewHomepage);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
