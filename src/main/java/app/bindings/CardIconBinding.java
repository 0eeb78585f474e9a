/*
 * Inflates a node card layout and binds its children container, clickable overlay, expand icon and
 * node name together with the root CardView. inflate checks the four children one by one in a
 * fixed order. It throws a NullPointerException naming the first child that is absent.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

public final class CardIconBinding {
  public final ImageView expand;

  public final CardView root;

  public final TextView nodeName;

  public final LinearLayout childrenLayout;

  public final View clickableOverlay;

  /**
   * The root CardView is stored as root and the plain View as clickableOverlay.
   */
  public CardIconBinding(
      CardView rootView,
      LinearLayout container,
      View view,
      ImageView icon,
      TextView label) {
    this.root = rootView;
    this.childrenLayout = container;
    this.clickableOverlay = view;
    this.expand = icon;
    this.nodeName = label;
  }

  /**
   * Inflates with attachToParent false and adds the root afterwards, so parent may be null only
   * when attachToParent is false. The root is added before the lookups, so it stays in parent even
   * when a required child is missing.
   */
  public static CardIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usosmail_usergroups_node_card, parent, false);
    if (attachToParent) parent.addView(root);
    // id is set before each lookup, so the final throw reports the child that failed; R.id.expand
    // is reported, for example, when the icon is absent.
    int id = R.id.childrenLayout;
    LinearLayout childrenLayout = ViewBindings.findChildViewById(root, id);
    if (childrenLayout != null) {
      id = R.id.clickableOverlay;
      View clickableOverlay = ViewBindings.findChildViewById(root, id);
      if (clickableOverlay != null) {
        id = R.id.expand;
        ImageView expand = ViewBindings.findChildViewById(root, id);
        if (expand != null) {
          id = R.id.nodeName;
          TextView nodeName = ViewBindings.findChildViewById(root, id);
          if (nodeName != null) {
            // The root cast throws ClassCastException if the layout root is not a CardView.
            return new CardIconBinding((CardView) root, childrenLayout, clickableOverlay, expand, nodeName);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
  }
}
