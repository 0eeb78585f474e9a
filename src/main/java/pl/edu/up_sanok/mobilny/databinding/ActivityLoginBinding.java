/*
 * View binding for the activity_login layout, holding the root LinearLayout and four buttons:
 * login, show login, demo run and admin mail. inflate creates the view tree unattached and passes
 * it to bind. bind looks up each button by id in declaration order and builds the binding only
 * when all four are found; otherwise it throws NullPointerException naming the first missing id.
 */
package pl.edu.up_sanok.mobilny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Button loginButton;
  @NonNull public final Button showLoginButton;
  @NonNull public final Button demoRunButton;
  @NonNull public final Button adminMailButton;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button loginButton,
      @NonNull Button showLoginButton, @NonNull Button demoRunButton,
      @NonNull Button adminMailButton) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.showLoginButton = showLoginButton;
    this.demoRunButton = demoRunButton;
    this.adminMailButton = adminMailButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind needs; the parent
    // still supplies layout params, and the view is attached below only when asked.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order, so when several views are missing the error names the
    // earliest one, e.g. a layout lacking both showLoginButton and adminMailButton reports
    // showLoginButton.
    missingId: {
      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }
      id = R.id.showLoginButton;
      Button showLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (showLoginButton == null) {
        break missingId;
      }
      id = R.id.demoRunButton;
      Button demoRunButton = ViewBindings.findChildViewById(rootView, id);
      if (demoRunButton == null) {
        break missingId;
      }
      id = R.id.adminMailButton;
      Button adminMailButton = ViewBindings.findChildViewById(rootView, id);
      if (adminMailButton == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; any other root class throws
      // ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, loginButton, showLoginButton,
          demoRunButton, adminMailButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
