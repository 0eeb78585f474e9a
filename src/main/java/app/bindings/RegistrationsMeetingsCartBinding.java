/*
 * Wraps the registrations_meetings_cart layout, a LinearLayout root holding two TextViews and a
 * RecyclerView, in one object with a typed field per child. Every inflate overload ends in the
 * three-argument one, which inflates and then hands the root to bind. bind finds every child
 * before the constructor runs, so no binding ever exists with a view missing. The first absent id
 * ends the search with a NullPointerException that names that id.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

/** Hand-written in the shape of a generated ViewBinding class. */
public final class RegistrationsMeetingsCartBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView upcomingFilterChip;
  @NonNull public final TextView allFilterChip;
  @NonNull public final RecyclerView recyclerView;

  private RegistrationsMeetingsCartBinding(@NonNull LinearLayout rootView, @NonNull TextView upcomingFilterChip, @NonNull TextView allFilterChip, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.upcomingFilterChip = upcomingFilterChip;
    this.allFilterChip = allFilterChip;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationsMeetingsCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationsMeetingsCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static RegistrationsMeetingsCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A parent still lets it build layout params for the
    // root, and the view is added by hand only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.registrations_meetings_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationsMeetingsCartBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break the message names exactly the
    // missing view.
    missingId: {
      id = R.id.upcomingFilterChip;
      TextView upcomingFilterChip = ViewBindings.findChildViewById(rootView, id);
      if (upcomingFilterChip == null) {
        break missingId;
      }
      id = R.id.allFilterChip;
      TextView allFilterChip = ViewBindings.findChildViewById(rootView, id);
      if (allFilterChip == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new RegistrationsMeetingsCartBinding((LinearLayout) rootView, upcomingFilterChip, allFilterChip, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
