/*
 * Binds the seek view layout's caption text and seek bar to fields. bind requires both, looks them
 * up by id under the root, and throws a NullPointerException naming the first one missing.
 */
package ru.belnolor.radar.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.radar.R;

/**
 * Binds view_radar_distance_seek.xml: the walking-time seek bar with its caption.
 */
public final class ViewRadarDistanceSeekBinding implements ViewBinding {
  /**
   * Typed as plain View and stored without a cast, unlike the setup and start bindings, so bind
   * accepts any view as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SeekBar seekBar;

  private ViewRadarDistanceSeekBinding(@NonNull View rootView, @NonNull TextView titleText, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRadarDistanceSeekBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order title_text, then seek_bar, so if both are absent the error names
    // title_text.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new ViewRadarDistanceSeekBinding(rootView, titleText, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
