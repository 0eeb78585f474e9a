/*
 * Binds a one-line list row with an arrow, made of a FrameLayout root, an inner LinearLayout and a
 * content text. Both inflate overloads create the list_oneline_item_arrow tree detached and hand
 * it to bind. bind finds the two children by id, layout group first. It either returns the binding
 * or throws naming the first missing id.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Binding of layout list_oneline_item_arrow: a one-line row with an arrow. */
public final class ListOnelineItemArrowBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as FrameLayout.
   */
  @NonNull private final FrameLayout rootView;
  @NonNull public final LinearLayout layoutGroup;
  @NonNull public final TextView content;

  private ListOnelineItemArrowBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutGroup, @NonNull TextView content) {
    this.rootView = rootView;
    this.layoutGroup = layoutGroup;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOnelineItemArrowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is neither given layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOnelineItemArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the row itself, even when a parent is given.
    View root = inflater.inflate(R.layout.list_oneline_item_arrow, parent, false);
    // A null parent with attachToParent true would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOnelineItemArrowBinding bind(@NonNull View rootView) {
    int id;
    // If layoutGroup is missing, content is never looked up, and the message names layoutGroup.
    missingId: {
      id = R.id.layoutGroup;
      LinearLayout layoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroup == null) {
        break missingId;
      }
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Requires the root to be a FrameLayout for the cast to succeed.
      return new ListOnelineItemArrowBinding((FrameLayout) rootView, layoutGroup, content);
    }
    // The message carries the resource name of whichever id broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
