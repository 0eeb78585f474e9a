/*
 * Holds four views of the courses-with-meetings screen as public final fields, all supplied by
 * whoever calls the public constructor. It has no inflate or bind step, does not implement
 * ViewBinding, and getRoot only returns the root given at construction.
 */
package app.bindings;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the courses-with-meetings screen (registrations_meetings_courses), looked up by the screen itself.
 */
public final class RegistrationsMeetingsCoursesBinding {
  @NonNull public final ConstraintLayout root;
  @NonNull public final ImageView icon;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView seeAlsoPersonHint;

  public RegistrationsMeetingsCoursesBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon, @NonNull RecyclerView recyclerView, @NonNull TextView seeAlsoPersonHint) {
    this.root = root;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.seeAlsoPersonHint = seeAlsoPersonHint;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
