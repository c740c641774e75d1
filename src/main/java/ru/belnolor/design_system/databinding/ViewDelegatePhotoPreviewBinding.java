/*
 * Binds a FrameLayout root and the PhotoPreview component with id v_photo_preview inside it. bind
 * either returns both, checked and typed, or throws naming the missing id.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.photo_preview.PhotoPreview;

/**
 * Binding of R.layout.view_delegate_photo_preview: vPhotoPreview. Binds a FrameLayout root.
 */
public final class ViewDelegatePhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoPreview vPhotoPreview;

  private ViewDelegatePhotoPreviewBinding(@NonNull FrameLayout rootView, @NonNull PhotoPreview vPhotoPreview) {
    this.rootView = rootView;
    this.vPhotoPreview = vPhotoPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegatePhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.v_photo_preview;
      // Found among the root's descendants and cast to PhotoPreview on assignment. A view of
      // another type with this id throws ClassCastException instead of taking the break.
      PhotoPreview vPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (vPhotoPreview == null) {
        break missingId;
      }

      return new ViewDelegatePhotoPreviewBinding((FrameLayout) rootView, vPhotoPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
