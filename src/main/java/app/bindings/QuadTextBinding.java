/*
 * Inflates a list item layout holding four text views and binds them in order. It fails with the
 * resource name of the first view it cannot find.
 */
package app.bindings;

import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

public final class QuadTextBinding {
  public final TextView secondText;

  public final TextView fourthText;

  public final TextView thirdText;

  public final TextView firstText;

  public QuadTextBinding(
      TextView firstText,
      TextView secondText,
      TextView thirdText,
      TextView fourthText) {
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  public static QuadTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, LayoutInflater.inflate returns parent rather than the item, so the
    // lookups below then search under parent.
    View root = inflater.inflate(R.layout.attendance_user_list_item, parent, attachToParent);
    // ids and views share indexes, so each TextView lands at the position of its ID and reaches
    // the constructor in firstText to fourthText order.
    int[] ids = {R.id.firstText, R.id.secondText, R.id.thirdText, R.id.fourthText};
    TextView[] views = new TextView[4];
    for (int i = 0; i < 4; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      // The loop stops at the first missing view, so later IDs are never looked up once one fails.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
      }
    }
    return new QuadTextBinding(views[0], views[1], views[2], views[3]);
  }
}
