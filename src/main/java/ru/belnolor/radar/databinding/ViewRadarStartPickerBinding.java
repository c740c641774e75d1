/*
 * Binds a LinearLayout root holding three NumberPicker wheels for day, hour and minute. bind finds
 * each by id in that order and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException with the missing id's resource name.
 */
package ru.belnolor.radar.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.radar.R;

/**
 * Binds radar_j.xml: the start moment picker: day, hour and minute wheels.
 */
public final class ViewRadarStartPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain NumberPicker fields: ranges, values and listeners are set by whoever uses the binding.
   */
  @NonNull
  public final NumberPicker dayPicker;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  private ViewRadarStartPickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker dayPicker, @NonNull NumberPicker hourPicker, @NonNull NumberPicker minutePicker) {
    this.rootView = rootView;
    this.dayPicker = dayPicker;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRadarStartPickerBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the failing wheel's id, which the error path turns into a name.
    missingId: {
      id = R.id.day_picker;
      NumberPicker dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.hour_picker;
      NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minute_picker;
      NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ViewRadarStartPickerBinding((LinearLayout) rootView, dayPicker, hourPicker, minutePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
