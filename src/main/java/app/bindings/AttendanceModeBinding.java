/*
 * Inflates the attendance mode selection layout into a parent and binds its confirm and delete
 * buttons and three radio buttons. inflate looks up each required child in a fixed order and
 * records the ID before each lookup, so the error can name the first one missing. The radio group
 * and the description text must exist but are not kept in the binding.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import pl.edu.up_sanok.mobilny.R;

public final class AttendanceModeBinding {
  public final RadioButton radioButtonHybrid;

  public final RadioButton radioButtonIntramural;

  public final RadioButton radioButtonRemote;

  public final Button delete;

  public final Button confirm;

  public AttendanceModeBinding(
      Button confirm,
      Button delete,
      RadioButton radioButtonHybrid,
      RadioButton radioButtonIntramural,
      RadioButton radioButtonRemote) {
    this.confirm = confirm;
    this.delete = delete;
    this.radioButtonHybrid = radioButtonHybrid;
    this.radioButtonIntramural = radioButtonIntramural;
    this.radioButtonRemote = radioButtonRemote;
  }

  /**
   * parent is required: the view is inflated unattached and then always added, so a null parent
   * ends in a NullPointerException from addView. The view is added before the lookups, so it stays
   * in parent even when this method throws.
   */
  public static AttendanceModeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.attendance_list_mode_select, parent, false);
    parent.addView(rootView);
    // missingId always holds the ID of the lookup in progress. When a check fails, control falls
    // out of the nested ifs with that ID still set; a missing delete button, for example, leaves
    // R.id.delete.
    int missingId = R.id.confirm;
    Button confirm = (Button) ViewBindings.findChildViewById(rootView, R.id.confirm);
    if (confirm != null) {
      missingId = R.id.delete;
      Button delete = (Button) ViewBindings.findChildViewById(rootView, R.id.delete);
      if (delete != null) {
        missingId = R.id.radioButtonHybrid;
        RadioButton radioButtonHybrid = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.radioButtonHybrid);
        if (radioButtonHybrid != null) {
          missingId = R.id.radioButtonIntramural;
          RadioButton radioButtonIntramural = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.radioButtonIntramural);
          if (radioButtonIntramural != null) {
            missingId = R.id.radioButtonRemote;
            RadioButton radioButtonRemote = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.radioButtonRemote);
            if (radioButtonRemote != null) {
              missingId = R.id.radioGroup;
              // The group is checked only for presence, and its reference is dropped.
              if ((RadioGroup) ViewBindings.findChildViewById(rootView, R.id.radioGroup) != null) {
                missingId = R.id.textViewDescription;
                if ((TextView) ViewBindings.findChildViewById(rootView, R.id.textViewDescription) != null) {
                  // This cast throws ClassCastException if the layout root is not a
                  // ConstraintLayout.
                  ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                  return new AttendanceModeBinding(confirm, delete, radioButtonHybrid, radioButtonIntramural, radioButtonRemote);
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. getResourceName turns the numeric ID into its full
    // resource name for the message.
    String missingName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
