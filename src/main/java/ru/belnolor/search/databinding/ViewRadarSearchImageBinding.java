/*
 * Holds typed references to an ImageView and a ProgressBar under a plain View root. bind finds the
 * image first, then the progress bar, and builds the binding only when both exist. Otherwise the
 * first missing id's resource name is thrown in a NullPointerException.
 */
package ru.belnolor.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.search.R;

/**
 * Binds view_radar_search_image.xml: the radar button: its image and the progress shown while the radar searches.
 */
public final class ViewRadarSearchImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView buttonImageView;

  @NonNull
  public final ProgressBar progressBar;

  private ViewRadarSearchImageBinding(@NonNull View rootView, @NonNull ImageView buttonImageView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.buttonImageView = buttonImageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRadarSearchImageBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error path names the image id if both are missing.
    int id;
    missingId: {
      id = R.id.button_image_view;
      ImageView buttonImageView = ViewBindings.findChildViewById(rootView, id);
      if (buttonImageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is passed through uncast, so any View type works as the root.
      return new ViewRadarSearchImageBinding(rootView, buttonImageView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
