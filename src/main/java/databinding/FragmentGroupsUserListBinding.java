/*
 * Inflates the custom groups list screen and finds its list and add button by id. A binding is
 * returned only if both exist; otherwise the method throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** The custom mail groups screen (layout fragment_groups_user_list). */
public final class FragmentGroupsUserListBinding {
  public final View root;
  public final RecyclerView recyclerView;
  public final View btnAddUserGroup;

  private FragmentGroupsUserListBinding(View root, RecyclerView recyclerView, View btnAddUserGroup) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.btnAddUserGroup = btnAddUserGroup;
  }

  public static FragmentGroupsUserListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_groups_user_list, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) parent.addView(root);
    // missingId is updated before each lookup, so the throw below names whichever of the two views
    // was not found. If the list is missing, the button is never looked up.
    int missingId = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerView);
    if (recyclerView != null) {
      missingId = R.id.btnAddUserGroup;
      View btnAddUserGroup = ViewBindings.findChildViewById(root, R.id.btnAddUserGroup);
      if (btnAddUserGroup != null) {
        return new FragmentGroupsUserListBinding(root, recyclerView, btnAddUserGroup);
      }
    }
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId));
  }
}
