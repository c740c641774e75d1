/*
 * Holds an image view, a plain View and a Chip24 found under a root, together with the root. bind
 * looks up iv_photo, v_foreground and tv_top_right in turn and builds the holder only after all
 * three are found.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.chip_24.Chip24;

/**
 * Binding of R.layout.component_photo_preview: ivPhoto, vForeground, tvTopRight. Binds the root of the merged layout.
 */
public final class ComponentPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final View vForeground;

  /**
   * Typed as Chip24, so the view found under tv_top_right is cast to that class in bind and must
   * be one.
   */
  @NonNull
  public final Chip24 tvTopRight;

  private ComponentPhotoPreviewBinding(@NonNull View rootView, @NonNull AppCompatImageView ivPhoto, @NonNull View vForeground, @NonNull Chip24 tvTopRight) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.vForeground = vForeground;
    this.tvTopRight = tvTopRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.v_foreground;
      // As a plain View, v_foreground matches any view class, so only its absence can fail here.
      View vForeground = ViewBindings.findChildViewById(rootView, id);
      if (vForeground == null) {
        break missingId;
      }

      id = R.id.tv_top_right;
      Chip24 tvTopRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRight == null) {
        break missingId;
      }

      return new ComponentPhotoPreviewBinding(rootView, ivPhoto, vForeground, tvTopRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For instance, a tree with iv_photo but no v_foreground yields a message ending in
    // id/v_foreground.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
