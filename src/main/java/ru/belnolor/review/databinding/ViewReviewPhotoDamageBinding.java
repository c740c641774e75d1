/*
 * Holds typed references to the four views of a damage photo cell. bind looks them up under the
 * root in a fixed order (image, shimmer, progress, delete chip) and throws, naming the first
 * missing id. The root needs no id of its own, only to be a FrameLayout.
 */
package ru.belnolor.review.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.components.chip_24.Chip24;
import ru.belnolor.review.R;

/**
 * Binds view_review_photo_damage.xml: the damage photo, its loading shimmer and progress, and the delete chip.
 */
public final class ViewReviewPhotoDamageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageDamage;

  @NonNull
  public final View viewLoadingShimmer;

  @NonNull
  public final ProgressBar viewLoadingProgress;

  @NonNull
  public final Chip24 chipDeletePhoto;

  private ViewReviewPhotoDamageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageDamage, @NonNull View viewLoadingShimmer, @NonNull ProgressBar viewLoadingProgress, @NonNull Chip24 chipDeletePhoto) {
    this.rootView = rootView;
    this.imageDamage = imageDamage;
    this.viewLoadingShimmer = viewLoadingShimmer;
    this.viewLoadingProgress = viewLoadingProgress;
    this.chipDeletePhoto = chipDeletePhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReviewPhotoDamageBinding bind(@NonNull View rootView) {
    // Tracks the view under check so the thrown message names the first absent one; for example,
    // with the image present but no shimmer, it reports view_loading_shimmer.
    int id;
    missingId: {
      id = R.id.image_damage;
      ImageView imageDamage = ViewBindings.findChildViewById(rootView, id);
      if (imageDamage == null) {
        break missingId;
      }
      id = R.id.view_loading_shimmer;
      // Typed as a plain View, so any view class with this id satisfies the binding.
      View viewLoadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingShimmer == null) {
        break missingId;
      }
      id = R.id.view_loading_progress;
      ProgressBar viewLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingProgress == null) {
        break missingId;
      }
      id = R.id.chip_delete_photo;
      // Checked last; a layout missing only the delete chip still fails the whole bind.
      Chip24 chipDeletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (chipDeletePhoto == null) {
        break missingId;
      }
      // The root is cast only after all four children are found; a root that is not a FrameLayout
      // then throws ClassCastException.
      return new ViewReviewPhotoDamageBinding((FrameLayout) rootView, imageDamage, viewLoadingShimmer, viewLoadingProgress, chipDeletePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
