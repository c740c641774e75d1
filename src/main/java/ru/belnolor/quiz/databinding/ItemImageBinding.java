/*
 * Gives typed access to an image row with two ImageViews, image_view and icon_view, under a
 * FrameLayout root. bind checks them in that order and reports only the first absent one.
 */
package ru.belnolor.quiz.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.quiz.R;

/**
 * Binds a description image row: the grid behind and the icon.
 */
public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView iconView;

  private ItemImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after both images were found; a different root type throws
      // ClassCastException here.
      return new ItemImageBinding((FrameLayout) rootView, imageView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
