/*
 * Inflates attendance_list_item and hands back its date, mode and remove views, failing at once if
 * the layout lacks any of them.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** The row of one attendance list (layout attendance_list_item). */
public final class AttendanceListItemBinding {
  /**
   * The inflated layout root, stored as is without a type check.
   */
  public final View root;
  public final TextView textViewDate;
  public final TextView textViewMode;
  public final ImageView imageViewRemove;

  private AttendanceListItemBinding(View root, TextView textViewDate, TextView textViewMode, ImageView imageViewRemove) {
    this.root = root;
    this.textViewDate = textViewDate;
    this.textViewMode = textViewMode;
    this.imageViewRemove = imageViewRemove;
  }

  public static AttendanceListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand below, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.attendance_list_item, parent, false);
    if (attachToParent) parent.addView(root);
    // missingId is set before each lookup, so when one fails the exception names the first id not
    // found, in the order date, mode, remove.
    int missingId = R.id.textViewDate;
    TextView textViewDate = ViewBindings.findChildViewById(root, R.id.textViewDate);
    if (textViewDate != null) {
      missingId = R.id.textViewMode;
      TextView textViewMode = ViewBindings.findChildViewById(root, R.id.textViewMode);
      if (textViewMode != null) {
        missingId = R.id.imageViewRemove;
        ImageView imageViewRemove = ViewBindings.findChildViewById(root, R.id.imageViewRemove);
        if (imageViewRemove != null) {
          return new AttendanceListItemBinding(root, textViewDate, textViewMode, imageViewRemove);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId));
  }
}
