/*
 * Holds typed references to the views of the usosmail_add_user_dialog layout: a search field with
 * its icon, a result list, an e-mail field and an add button. inflate builds the layout and passes
 * its root to bind. bind looks up each required child by id and creates the holder only when all
 * five are found; otherwise it throws, naming the missing id's resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import pl.edu.up_sanok.mobilny.R;

public final class UsosmailAddUserDialogBinding {
  public final LinearLayout root;

  public final TextInputLayout textSearch;

  public final View iconSearch;

  public final RecyclerView recycler;

  public final TextInputLayout emailLayout;

  public final View addButton;

  private UsosmailAddUserDialogBinding(LinearLayout rootView, TextInputLayout textSearch, View iconSearch,
      RecyclerView recycler, TextInputLayout emailLayout, View addButton) {
    this.root = rootView;
    this.textSearch = textSearch;
    this.iconSearch = iconSearch;
    this.recycler = recycler;
    this.emailLayout = emailLayout;
    this.addButton = addButton;
  }

  public static UsosmailAddUserDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and the root is added by hand afterwards, so it is
    // attached at most once. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.usosmail_add_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UsosmailAddUserDialogBinding bind(View root) {
    // The order of these ids must match the indices in the constructor call below (views[0] is
    // textSearch, views[4] is addButton). Reordering only one side would cast the wrong view.
    int[] ids = {R.id.textSearch, R.id.iconSearch, R.id.recycler, R.id.emailLayout, R.id.addButton};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
      }
    }
    // The root is cast to LinearLayout, so bind throws ClassCastException if the layout's root is
    // another view type.
    return new UsosmailAddUserDialogBinding((LinearLayout) root, (TextInputLayout) views[0], views[1],
        (RecyclerView) views[2], (TextInputLayout) views[3], views[4]);
  }
}
