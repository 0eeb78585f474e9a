/*
 * Holds five views under a NestedScrollView root and only stores what its public constructor is
 * given; it has no inflate or bind method and does no id lookups or null checks of its own.
 */
package app.bindings;

import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import pl.edu.velvaro.mobilny.base.components.DropdownView;

/** Binding of registrations_courses_fragment (looked up by CoursesFragment.createMainView). */
public final class CoursesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonChangeProgramme;

  @NonNull
  public final ConstraintLayout chooseProgrammeContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DropdownView selectorView;

  @NonNull
  public final TextView textViewProgramme;

  public CoursesBinding(@NonNull NestedScrollView rootView, @NonNull Button buttonChangeProgramme,
      @NonNull ConstraintLayout chooseProgrammeContainer, @NonNull RecyclerView recyclerView,
      @NonNull DropdownView selectorView, @NonNull TextView textViewProgramme) {
    this.rootView = rootView;
    this.buttonChangeProgramme = buttonChangeProgramme;
    this.chooseProgrammeContainer = chooseProgrammeContainer;
    this.recyclerView = recyclerView;
    this.selectorView = selectorView;
    this.textViewProgramme = textViewProgramme;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // The root comes back typed as NestedScrollView.
    return rootView;
  }
}
