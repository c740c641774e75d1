/*
 * Holds the photo image and its delete button found under a given root view; bind fails with the
 * missing view's resource name when either is absent.
 */
package ru.belnolor.camera.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.camera.R;

/**
 * Binds view_camera_photo.xml (merged into CameraPhotoView): ivPhoto and ibDel.
 */
public final class ViewCameraPhotoBinding implements ViewBinding {
  /**
   * Typed as plain View, so the root is kept without a cast, unlike bindings whose root is a
   * FrameLayout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageButton ibDel;

  private ViewCameraPhotoBinding(@NonNull View rootView, @NonNull ImageView ivPhoto, @NonNull ImageButton ibDel) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ibDel = ibDel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order, so if both views are missing the message names the resource of
      // R.id.iv_photo.
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }
      id = R.id.ib_del;
      ImageButton ibDel = ViewBindings.findChildViewById(rootView, id);
      if (ibDel == null) {
        break missingId;
      }
      return new ViewCameraPhotoBinding(rootView, ivPhoto, ibDel);
    }
    // id still holds the failed lookup's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
