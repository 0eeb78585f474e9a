/*
 * Gives typed access to one faculty row, an icon and a label under a LinearLayout root, built
 * either by inflating fragment_building_faculty or by binding a view already inflated. bind checks
 * the icon first, then the label, and throws naming the first one absent.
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

/** Binding of layout fragment_building_faculty: a faculty row of a building's page. */
public final class BuildingFacultyRowBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView imageViewFaculty;
  @NonNull public final TextView textViewFaculty;

  private BuildingFacultyRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewFaculty, @NonNull TextView textViewFaculty) {
    this.rootView = rootView;
    this.imageViewFaculty = imageViewFaculty;
    this.textViewFaculty = textViewFaculty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuildingFacultyRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the row's root gets no layout params from the layout file until a parent
    // is chosen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuildingFacultyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the row itself; with true the
    // parent would come back instead.
    View root = inflater.inflate(R.layout.fragment_building_faculty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuildingFacultyRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewFaculty;
      ImageView imageViewFaculty = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFaculty == null) {
        break missingId;
      }
      id = R.id.textViewFaculty;
      TextView textViewFaculty = ViewBindings.findChildViewById(rootView, id);
      if (textViewFaculty == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new BuildingFacultyRowBinding((LinearLayout) rootView, imageViewFaculty, textViewFaculty);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
