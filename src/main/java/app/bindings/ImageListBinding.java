/*
 * Holds a LinearLayout root with an ImageButton and a RecyclerView, all passed in by the caller.
 * The constructor copies them without checks.
 */
package app.bindings;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageListBinding {
  public final ImageButton imageButton;

  public final LinearLayout root;

  public final RecyclerView recyclerView;

  public ImageListBinding(
      LinearLayout rootView,
      ImageButton imageButton,
      RecyclerView recyclerView) {
    this.root = rootView;
    this.imageButton = imageButton;
    this.recyclerView = recyclerView;
  }
}
