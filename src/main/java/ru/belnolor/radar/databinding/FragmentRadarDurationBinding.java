/*
 * View binding of the radar duration layout. bind looks up each required child by its id and
 * either returns a binding holding all of them or throws, naming the first missing id. The
 * constructor is private, so bind is the only way to get an instance, and getRoot returns the view
 * that was bound.
 */
package ru.belnolor.radar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.radar.R;

/**
 * Binds fragment_radar_duration.xml: a LinearLayout root holding durationPicker, confirmButton, cancelButton.
 */
public final class FragmentRadarDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker durationPicker;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  /**
   * Only bind calls this, and only after all three children have been found, so no field is ever
   * null.
   */
  private FragmentRadarDurationBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker durationPicker, @NonNull Button confirmButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.durationPicker = durationPicker;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadarDurationBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it names the view that was not
    // found.
    int id;
    // Leaving the labelled block with break skips the return and falls through to the exception.
    // The views are checked in layout order: picker, confirm, cancel.
    missingId: {
      id = R.id.duration_picker;
      NumberPicker durationPicker = ViewBindings.findChildViewById(rootView, id);
      if (durationPicker == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another type fails here
      // with ClassCastException.
      return new FragmentRadarDurationBinding((LinearLayout) rootView, durationPicker, confirmButton, cancelButton);
    }
    // getResourceName gives the full package:type/entry name of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
