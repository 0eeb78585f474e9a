/*
 * Inflates one attendance summary card and looks up its fourteen child views by id, stopping with
 * an exception if any is absent. The found views reach the private constructor as one array, and
 * the order of that array is the only link between the two methods.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** One student's card of the attendance summary (layout attendance_summary_item). */
public final class AttendanceSummaryItemBinding {
  public final View root;
  public final TextView name;
  public final TextView intramuralCount, valueIntramural, remoteCount, valueRemote, justifiedCount, valueJustified,
      absentCount, valueAbsence, unknownCount, valueUnknown;
  public final View clickableOverlay;
  public final View groupDetails;
  public final View btnExpand;

  /**
   * Index i of v must hold the view for the i-th id in the ids array of inflate. The first eleven
   * are cast to TextView, so reordering either list breaks a cast or puts a view in the wrong
   * field.
   */
  private AttendanceSummaryItemBinding(View root, View[] v) {
    this.root = root;
    this.name = (TextView) v[0];
    this.intramuralCount = (TextView) v[1];
    this.valueIntramural = (TextView) v[2];
    this.remoteCount = (TextView) v[3];
    this.valueRemote = (TextView) v[4];
    this.justifiedCount = (TextView) v[5];
    this.valueJustified = (TextView) v[6];
    this.absentCount = (TextView) v[7];
    this.valueAbsence = (TextView) v[8];
    this.unknownCount = (TextView) v[9];
    this.valueUnknown = (TextView) v[10];
    this.clickableOverlay = v[11];
    this.groupDetails = v[12];
    this.btnExpand = v[13];
  }

  /**
   * parent must be non-null when attachToParent is true. It is passed to the inflater only for
   * layout params, and the view is added by hand afterwards.
   */
  public static AttendanceSummaryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attendance_summary_item, parent, false);
    if (attachToParent) parent.addView(root);
    int[] ids = {R.id.name, R.id.intramuralCount, R.id.valueIntramural, R.id.remoteCount, R.id.valueRemote,
        R.id.justifiedCount, R.id.valueJustified, R.id.absentCount, R.id.valueAbsence, R.id.unknownCount,
        R.id.valueUnknown, R.id.clickableOverlay, R.id.groupDetails, R.id.btnExpand};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      // The loop stops at the first absent id in array order, so when several views are missing
      // only the earliest is named.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
      }
    }
    return new AttendanceSummaryItemBinding(root, views);
  }
}
