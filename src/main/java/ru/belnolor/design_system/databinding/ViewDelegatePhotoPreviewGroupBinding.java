/*
 * Binds a FrameLayout root and the PhotoPreviewGroup component it contains. bind makes one lookup
 * by the photo_preview_group id and builds the binding only when that lookup returns a view. There
 * is no other way to create an instance.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.photo_preview_group.PhotoPreviewGroup;

/**
 * Binding of R.layout.view_delegate_photo_preview_group: photoPreviewGroup. Binds a FrameLayout root.
 */
public final class ViewDelegatePhotoPreviewGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoPreviewGroup photoPreviewGroup;

  /**
   * Takes the root already cast, so bind has done the FrameLayout type check before construction.
   */
  private ViewDelegatePhotoPreviewGroupBinding(@NonNull FrameLayout rootView, @NonNull PhotoPreviewGroup photoPreviewGroup) {
    this.rootView = rootView;
    this.photoPreviewGroup = photoPreviewGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegatePhotoPreviewGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photo_preview_group;
      PhotoPreviewGroup photoPreviewGroup = ViewBindings.findChildViewById(rootView, id);
      if (photoPreviewGroup == null) {
        break missingId;
      }

      return new ViewDelegatePhotoPreviewGroupBinding((FrameLayout) rootView, photoPreviewGroup);
    }
    // Reached only through the break above, so id always equals R.id.photo_preview_group here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
