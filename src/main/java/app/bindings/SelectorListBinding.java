/*
 * Binds a LinearLayout root to its RecyclerView and SelectorView. bind looks up both IDs in order
 * and throws a NullPointerException naming the first one missing. It then casts the found views
 * into the constructor.
 */
package app.bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import pl.edu.up_sanok.mobilny.R;
import pl.edu.velvaro.mobilny.base.components.SelectorView;

public final class SelectorListBinding {
  public final LinearLayout root;

  public final SelectorView selector;

  public final RecyclerView recyclerView;

  public SelectorListBinding(
      LinearLayout rootView,
      RecyclerView recyclerView,
      SelectorView selector) {
    this.root = rootView;
    this.recyclerView = recyclerView;
    this.selector = selector;
  }

  public static SelectorListBinding bind(View root) {
    // Position in ids fixes the index read back below: recyclerView is views[0] and selector is
    // views[1].
    int[] ids = {R.id.recyclerView, R.id.selector};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
      }
    }
    // These casts throw ClassCastException when the root or the found views have other types.
    return new SelectorListBinding((LinearLayout) root, (RecyclerView) views[0], (SelectorView) views[1]);
  }
}
