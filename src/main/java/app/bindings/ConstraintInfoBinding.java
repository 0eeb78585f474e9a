package app.bindings;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for a ConstraintLayout root that carries a single info label.
 */
public final class ConstraintInfoBinding {
  public ConstraintInfoBinding(
      ConstraintLayout rootView,
      TextView infoLabel) {
  }
}
