/*
 * Finds the four views of the dropdown layout inside a given LinearLayout and holds them as typed
 * fields. inflate adds the layout's views to the parent and then binds against that parent, which
 * becomes the root. bind looks the views up by id, one by one, and at the first one that is absent
 * it throws a NullPointerException naming that view's resource.
 */
package pl.edu.velvaro.mobilny.base.components;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

public final class DropdownViewBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LinearLayout header;
  @NonNull public final TextView selectedText;
  @NonNull public final ImageView arrow;
  @NonNull public final RadioGroup radioGroup;

  private DropdownViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull TextView selectedText, @NonNull ImageView arrow, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.header = header;
    this.selectedText = selectedText;
    this.arrow = arrow;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout's merge root into parent. */
  @NonNull
  public static DropdownViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull LinearLayout parent) {
    // With a non-null parent and no attachToRoot argument, the inflated views are attached to the
    // parent, as a merge root requires.
    inflater.inflate(R.layout.dropdown_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DropdownViewBinding bind(@NonNull LinearLayout rootView) {
    int id;
    // The labelled block lets each failed lookup break straight out to the error, while id still
    // holds the id that failed.
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) break missingId;
      id = R.id.selectedText;
      TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) break missingId;
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) break missingId;
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) break missingId;
      return new DropdownViewBinding(rootView, header, selectedText, arrow, radioGroup);
    }
    // getResourceName returns the full package:type/entry name, which makes the message identify
    // the layout's view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
