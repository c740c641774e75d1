/*
 * Gives typed access to a gallery photo view: the zoomable image, its loading spinner and its
 * error icon. bind resolves them once from the root view and returns a binding only when all three
 * exist. Otherwise it throws, naming the resource of the missing id.
 */
package ru.belnolor.gallery_ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.gallery_ui.ui.view.GalleryZoomImageView;

import ru.belnolor.gallery_ui.R;

/**
 * Binds view_gallery_photo.xml: a CoordinatorLayout root holding photoView, pbLoad, ibLoadError.
 */
public final class ViewGalleryPhotoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final GalleryZoomImageView photoView;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final ImageView ibLoadError;

  private ViewGalleryPhotoBinding(@NonNull CoordinatorLayout rootView, @NonNull GalleryZoomImageView photoView, @NonNull ProgressBar pbLoad, @NonNull ImageView ibLoadError) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.pbLoad = pbLoad;
    this.ibLoadError = ibLoadError;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryPhotoBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each failed lookup breaks out to the throw below and skips the remaining
    // lookups.
    missingId: {
      id = R.id.photo_view;
      GalleryZoomImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.ib_load_error;
      ImageView ibLoadError = ViewBindings.findChildViewById(rootView, id);
      if (ibLoadError == null) {
        break missingId;
      }

      // The root must itself be the CoordinatorLayout, or this cast throws ClassCastException.
      return new ViewGalleryPhotoBinding((CoordinatorLayout) rootView, photoView, pbLoad, ibLoadError);
    }
    // With photo_view present and pb_load absent, id is R.id.pb_load, so the message names
    // pb_load.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
