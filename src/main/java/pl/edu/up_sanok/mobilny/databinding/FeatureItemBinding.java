/*
 * View binding for feature_item, exposing a background view, a label, a subtitle, a status text
 * and three check images (configOk, userOk, usosApiOk) under a FrameLayout root. Either inflate
 * overload creates the layout and calls bind. bind resolves all seven children by id and throws
 * NullPointerException naming the first missing one, so every binding it returns holds non-null
 * views.
 */
package pl.edu.up_sanok.mobilny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Binding of layout feature_item (FeatureItemView). */
public final class FeatureItemBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  /**
   * This field is typed as a plain View, so any widget class placed in the layout under that id
   * fits.
   */
  @NonNull public final View background;
  @NonNull public final ImageView configOk;
  @NonNull public final TextView label;
  @NonNull public final TextView statusText;
  @NonNull public final TextView subtitle;
  @NonNull public final ImageView userOk;
  @NonNull public final ImageView usosApiOk;

  private FeatureItemBinding(@NonNull FrameLayout rootView, @NonNull View background,
      @NonNull ImageView configOk, @NonNull TextView label, @NonNull TextView statusText,
      @NonNull TextView subtitle, @NonNull ImageView userOk, @NonNull ImageView usosApiOk) {
    this.rootView = rootView;
    this.background = background;
    this.configOk = configOk;
    this.label = label;
    this.statusText = statusText;
    this.subtitle = subtitle;
    this.userOk = userOk;
    this.usosApiOk = usosApiOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that its own root is returned; it is attached
    // below only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the view that failed;
    // lookups follow field order, from background first to usosApiOk last.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.configOk;
      ImageView configOk = ViewBindings.findChildViewById(rootView, id);
      if (configOk == null) {
        break missingId;
      }
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.userOk;
      ImageView userOk = ViewBindings.findChildViewById(rootView, id);
      if (userOk == null) {
        break missingId;
      }
      id = R.id.usosApiOk;
      ImageView usosApiOk = ViewBindings.findChildViewById(rootView, id);
      if (usosApiOk == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a FrameLayout.
      return new FeatureItemBinding((FrameLayout) rootView, background, configOk, label, statusText,
          subtitle, userOk, usosApiOk);
    }
    // getResourceName turns the numeric id into a readable resource name for the message, e.g. one
    // ending in id/statusText when statusText is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
