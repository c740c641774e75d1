/*
 * Holds the single camera preview view of the add photo layout; bind finds it by id or throws,
 * naming the missing view.
 */
package ru.belnolor.review.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.review.R;
import ru.belnolor.review.ui.camera.DeliPreviewCameraWidget;

/**
 * Binds view_review_add_photo_damage.xml: addPhotoView.
 */
public final class ViewReviewAddPhotoDamageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DeliPreviewCameraWidget addPhotoView;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private ViewReviewAddPhotoDamageBinding(@NonNull FrameLayout rootView, @NonNull DeliPreviewCameraWidget addPhotoView) {
    this.rootView = rootView;
    this.addPhotoView = addPhotoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException when the view is missing and ClassCastException when the root is
   * not a FrameLayout.
   */
  @NonNull
  public static ViewReviewAddPhotoDamageBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls through to the throw.
    missingId: {
      id = R.id.add_photo_view;
      DeliPreviewCameraWidget addPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoView == null) {
        break missingId;
      }
      // The root cast assumes the layout's top element is a FrameLayout.
      return new ViewReviewAddPhotoDamageBinding((FrameLayout) rootView, addPhotoView);
    }
    // The full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
