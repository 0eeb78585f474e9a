/*
 * Inflates an add button layout and binds its one required Button. It throws a
 * NullPointerException with the resource name when that button is missing.
 */
package app.bindings;

import android.widget.Button;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

public final class SingleButtonBinding {
  public final Button button;

  public SingleButtonBinding(Button button) {
    this.button = button;
  }

  public static SingleButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, inflate returns parent, so the button lookup then searches under
    // parent instead of only the new layout.
    View root = inflater.inflate(R.layout.attendance_add_button, parent, attachToParent);
    Button button = ViewBindings.findChildViewById(root, R.id.button);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.button));
    }
    return new SingleButtonBinding(button);
  }
}
