/*
 * Gives typed access to the gallery toolbar's title text, page indicator and close button. bind
 * searches the root's children for them in order and returns a binding only if every one is
 * present. Code that reads tvTitle, indicatorView or ibClose therefore never checks for null.
 */
package ru.belnolor.gallery_ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.gallery_ui.ui.view.GalleryIndicatorView;

import ru.belnolor.gallery_ui.R;

/**
 * Binds view_gallery_toolbar.xml: a ConstraintLayout root holding tvTitle, indicatorView, ibClose.
 */
public final class ViewGalleryToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final GalleryIndicatorView indicatorView;

  @NonNull
  public final ImageView ibClose;

  private ViewGalleryToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull GalleryIndicatorView indicatorView, @NonNull ImageView ibClose) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.indicatorView = indicatorView;
    this.ibClose = ibClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryToolbarBinding bind(@NonNull View rootView) {
    // Set before each lookup, so it always holds the id of the last view searched.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      GalleryIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageView ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      // All three were found, so the root is cast to ConstraintLayout to match getRoot's return
      // type.
      return new ViewGalleryToolbarBinding((ConstraintLayout) rootView, tvTitle, indicatorView, ibClose);
    }
    // If only ib_close is missing, the first two lookups succeed and id equals R.id.ib_close, so
    // the exception message names ib_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
