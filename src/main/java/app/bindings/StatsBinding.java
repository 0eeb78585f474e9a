/*
 * Declares two constructors, one for a RelativeLayout root with an icon, a container and two
 * texts, the other for a NestedScrollView root with four texts. Neither constructor keeps
 * anything.
 */
package app.bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class StatsBinding {
  public StatsBinding(
      RelativeLayout rootView,
      ImageView icon,
      LinearLayout container,
      TextView firstText,
      TextView secondText) {
  }

  public StatsBinding(
      NestedScrollView rootView,
      TextView firstText,
      TextView secondText,
      TextView thirdText,
      TextView fourthText) {
  }
}
