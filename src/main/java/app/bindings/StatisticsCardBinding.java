/*
 * Inflates an attendance statistics card and binds its icon, inner container, clickable overlay,
 * four StatisticsChartView charts and four label texts to the root CardView. inflate checks twelve
 * IDs from one ordered array, the divider among them, and throws a NullPointerException naming the
 * first one missing. Field names tie each chart and label to one of four categories, while the
 * constructor receives them by position.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import pl.edu.up_sanok.mobilny.R;

import pl.edu.velvaro.mobilny.attendance.StatisticsChartView;

public final class StatisticsCardBinding {
  public final ImageView icon;

  public final CardView card;

  public final ConstraintLayout container;

  public final View clickableOverlay;

  /**
   * One chart per category, filled from the first to the fourth chart parameter in this order.
   */
  public final StatisticsChartView chartIntramural, chartRemote, chartJustified, chartAbsent;

  /**
   * Labels matching the charts, filled from firstText to fourthText in the same order.
   */
  public final TextView labelIntramural, labelRemote, labelJustified, labelAbsent;

  /**
   * The divider is not stored. The four charts, the divider and
   * the four texts are still required by position.
   */
  public StatisticsCardBinding(
      CardView rootView,
      ImageView icon,
      StatisticsChartView firstChart,
      StatisticsChartView secondChart,
      StatisticsChartView thirdChart,
      StatisticsChartView fourthChart,
      View divider,
      ConstraintLayout container,
      TextView firstText,
      TextView secondText,
      TextView thirdText,
      TextView fourthText,
      View clickableOverlay) {
    this.card = rootView;
    this.icon = icon;
    this.container = container;
    this.chartIntramural = firstChart;
    this.chartRemote = secondChart;
    this.chartJustified = thirdChart;
    this.chartAbsent = fourthChart;
    this.labelIntramural = firstText;
    this.labelRemote = secondText;
    this.labelJustified = thirdText;
    this.labelAbsent = fourthText;
    this.clickableOverlay = clickableOverlay;
  }

  public static StatisticsCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the card itself as the returned view, which is then added to
    // parent only on request. parent may therefore be null when attachToParent is false.
    View root = inflater.inflate(R.layout.attendance_statistics_card, parent, false);
    if (attachToParent) parent.addView(root);
    // Order must match the constructor: v[5] is the divider and v[6] the container, and any
    // reordering shifts every later cast.
    int[] ids = {R.id.icon, R.id.chartIntramural, R.id.chartRemote, R.id.chartJustified, R.id.chartAbsent, R.id.divider,
        R.id.container, R.id.labelIntramural, R.id.labelRemote, R.id.labelJustified, R.id.labelAbsent, R.id.clickableOverlay};
    View[] v = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      v[i] = ViewBindings.findChildViewById(root, ids[i]);
      // The loop stops at the first missing view. The card has already been added to parent by
      // then when attachToParent is true.
      if (v[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
      }
    }
    // Each cast throws ClassCastException for a view of another type, and the root must be a
    // CardView.
    return new StatisticsCardBinding((CardView) root, (ImageView) v[0], (StatisticsChartView) v[1],
        (StatisticsChartView) v[2], (StatisticsChartView) v[3], (StatisticsChartView) v[4], v[5],
        (ConstraintLayout) v[6], (TextView) v[7], (TextView) v[8], (TextView) v[9], (TextView) v[10], v[11]);
  }
}
