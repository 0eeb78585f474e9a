/*
 * Gives typed access to view_collapsible_description's short text, full text and more-button, all
 * TextViews under a LinearLayout root. inflate produces the layout and bind resolves the three
 * children in that order, throwing with the first missing id. Nothing here switches between the
 * short and the full text.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Binding of layout view_collapsible_description: a text shown short, unfolded by a more-button. */
public final class CollapsibleDescriptionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView textViewDescriptionShort;
  @NonNull public final TextView textViewDescription;
  @NonNull public final TextView btnMoreDescription;

  private CollapsibleDescriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewDescriptionShort, @NonNull TextView textViewDescription, @NonNull TextView btnMoreDescription) {
    this.rootView = rootView;
    this.textViewDescriptionShort = textViewDescriptionShort;
    this.textViewDescription = textViewDescription;
    this.btnMoreDescription = btnMoreDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsibleDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from its own attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsibleDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind; passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_collapsible_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsibleDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textViewDescriptionShort;
      TextView textViewDescriptionShort = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescriptionShort == null) {
        break missingId;
      }
      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }
      id = R.id.btnMoreDescription;
      // The more-button is found as a TextView, so whatever view carries this id must be a
      // TextView or a subclass.
      TextView btnMoreDescription = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreDescription == null) {
        break missingId;
      }
      // A root other than a LinearLayout fails this cast with ClassCastException.
      return new CollapsibleDescriptionBinding((LinearLayout) rootView, textViewDescriptionShort, textViewDescription, btnMoreDescription);
    }
    // Only reached by break; id then holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
