/*
 * Binds the start-time sheet's views to typed fields. bind looks up the header, picker, submit and
 * close views in that order and builds the binding only when all four exist. The first missing one
 * throws a NullPointerException carrying its resource name. The root must be a LinearLayout, and
 * getRoot returns it.
 */
package ru.belnolor.radar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.radar.R;
import ru.belnolor.radar.ui.start.view.RadarStartPickerView;

/**
 * Binds fragment_radar_start.xml: the radar start time sheet: title, start picker, confirm and close.
 */
public final class FragmentRadarStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final RadarStartPickerView picker;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button closeButton;

  private FragmentRadarStartBinding(@NonNull LinearLayout rootView, @NonNull TextView headerView, @NonNull RadarStartPickerView picker, @NonNull Button submitButton, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.picker = picker;
    this.submitButton = submitButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadarStartBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup into the error path after a break.
    int id;
    missingId: {
      id = R.id.header_view;
      TextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.picker;
      RadarStartPickerView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // close_button is also looked up by FragmentRadarSetupBinding, but ids are resolved only
      // under the root passed in, so the two lookups do not clash.
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root given is not a LinearLayout.
      return new FragmentRadarStartBinding((LinearLayout) rootView, headerView, picker, submitButton, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
