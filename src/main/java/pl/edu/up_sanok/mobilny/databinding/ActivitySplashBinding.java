/*
 * View binding for activity_splash. inflate creates the layout and attaches it to a parent only on
 * request. bind finds its single appLogo image view and wraps it with the FrameLayout root.
 */
package pl.edu.up_sanok.mobilny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ImageView appLogo;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView appLogo) {
    this.rootView = rootView;
    this.appLogo = appLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // This one-argument form inflates without a parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // With only one view to find, the missing-id check is inline rather than in a labelled block;
    // a missing appLogo throws with its resource name.
    int id = R.id.appLogo;
    ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
    if (appLogo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // This cast succeeds only when the layout's root is a FrameLayout.
    return new ActivitySplashBinding((FrameLayout) rootView, appLogo);
  }
}
