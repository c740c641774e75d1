/*
 * Gives typed access to the review layout's root FrameLayout and five views under it: the title
 * text, the image, a FrameLayout container, a ProgressBar held as emptyView and a LinearLayout
 * held as nonEmptyView. Only the static bind creates it, resolving those IDs in that order, and
 * getRoot returns the root it was bound to.
 */
package ru.belnolor.camera_registration.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.camera_registration.R;

/**
 * Binds fragment_registration_camera_review.xml: a FrameLayout root holding title, image, container, emptyView, nonEmptyView.
 */
public final class FragmentRegistrationCameraReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar emptyView;

  @NonNull
  public final LinearLayout nonEmptyView;

  private FragmentRegistrationCameraReviewBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull ImageView image, @NonNull FrameLayout container, @NonNull ProgressBar emptyView, @NonNull LinearLayout nonEmptyView) {
    this.rootView = rootView;
    this.title = title;
    this.image = image;
    this.container = container;
    this.emptyView = emptyView;
    this.nonEmptyView = nonEmptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationCameraReviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing ID. For example, if empty_view is absent, id keeps
    // R.id.empty_view and non_empty_view is never searched. Control then jumps past the return to
    // the throw.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ProgressBar emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.non_empty_view;
      LinearLayout nonEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (nonEmptyView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout. Binding a view whose root is another type therefore fails
      // with ClassCastException, after all the children were found.
      return new FragmentRegistrationCameraReviewBinding((FrameLayout) rootView, title, image, container, emptyView, nonEmptyView);
    }
    // The exception message carries the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
