/*
 * Groups the seven views of a timetable screen, rooted in a LinearLayout, as public final fields,
 * so the screen can reach them through one object. It does no inflation or lookup. Whoever builds
 * it must find each view first and pass it in.
 */
package app.bindings;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of a meetings timetable (meetings_timetable_list), looked up by the screen itself.
 */
public final class MeetingsTimetableBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView textViewAnotherWeek;
  @NonNull public final TextView textViewNextWeek;
  @NonNull public final TextView textViewSingleDay;
  @NonNull public final TextView textViewToday;
  @NonNull public final TextView textViewTomorrow;
  @NonNull public final TextView textViewWeek;

  public MeetingsTimetableBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView, @NonNull TextView textViewAnotherWeek, @NonNull TextView textViewNextWeek, @NonNull TextView textViewSingleDay, @NonNull TextView textViewToday, @NonNull TextView textViewTomorrow, @NonNull TextView textViewWeek) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.textViewAnotherWeek = textViewAnotherWeek;
    this.textViewNextWeek = textViewNextWeek;
    this.textViewSingleDay = textViewSingleDay;
    this.textViewToday = textViewToday;
    this.textViewTomorrow = textViewTomorrow;
    this.textViewWeek = textViewWeek;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
