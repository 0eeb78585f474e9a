package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.edu.velvaro.mobilny.attendance.StatisticsChartView;

public final class StatisticsCardBinding {
  public final ImageView icon;

  public final CardView card;

  public final ConstraintLayout container;

  /**
   * Only the card root, the icon and the container are stored. The four charts, the divider and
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
      TextView fourthText) {
    this.card = rootView;
    this.icon = icon;
    this.container = container;
  }
}
