/*
 * Binds one cover view of the favourites grid: an image and a card behind it, under a FrameLayout
 * root. bind() finds the image first and then the card, and throws on the first one that is
 * absent.
 */
package ru.belnolor.news.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.news.R;

/**
 * One cover of the favourites cell: its image, or the story's colour.
 */
public final class ViewFavoritesImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final CardView cvBackground;

  private ViewFavoritesImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImage, @NonNull CardView cvBackground) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.cvBackground = cvBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoritesImageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block with id unchanged lets the shared error path name whichever
    // lookup failed, for example cv_background when only the card is missing.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.cv_background;
      CardView cvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvBackground == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new ViewFavoritesImageBinding((FrameLayout) rootView, ivImage, cvBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
