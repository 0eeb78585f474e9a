/*
 * Holds six views of the custom group form. The public constructor stores them as given, and
 * nothing here inflates or checks them, so each field is exactly what the caller passed, null
 * included.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import pl.edu.velvaro.mobilny.base.components.SelectorView;

/** The custom group form (layout fragment_group_add_user_group_fragment); its views are looked up by the fragment. */
public final class FragmentGroupAddUserGroupFragmentBinding {
  public final ConstraintLayout root;
  public final ImageButton add;
  public final RecyclerView recycler;
  public final TextView selectedUsers;
  public final SelectorView tabSelect;
  public final TextInputLayout textGroupName;

  /**
   * Argument order matches field order. There is no lookup by id, so a wrong view passed here is
   * stored without any error.
   */
  public FragmentGroupAddUserGroupFragmentBinding(ConstraintLayout root, ImageButton add, RecyclerView recycler,
      TextView selectedUsers, SelectorView tabSelect, TextInputLayout textGroupName) {
    this.root = root;
    this.add = add;
    this.recycler = recycler;
    this.selectedUsers = selectedUsers;
    this.tabSelect = tabSelect;
    this.textGroupName = textGroupName;
  }
}
