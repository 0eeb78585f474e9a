/*
 * Wraps a layout's root with its one required child, the RecyclerView, found once by id in bind.
 * bind fails at once with a NullPointerException naming the missing id, so a layout without that
 * view breaks at binding, not at first use.
 */
package bindings;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** The user's attendance lists screen (layout attendance_user_lists_fragment). */
public final class AttendanceUserListsFragmentBinding {
  public final View root;
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind.
   */
  private AttendanceUserListsFragmentBinding(View root, RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  public static AttendanceUserListsFragmentBinding bind(View root) {
    RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.recyclerView));
    }
    return new AttendanceUserListsFragmentBinding(root, recyclerView);
  }
}
