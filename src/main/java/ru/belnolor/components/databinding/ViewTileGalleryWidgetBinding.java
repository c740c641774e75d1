/*
 * Exposes a tile gallery layout, a FrameLayout root with one FlexboxLayout, found once by bind
 * under R.id.photos_container.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import ru.belnolor.components.R;

/**
 * Binds view_tile_gallery_widget.xml: a FrameLayout root holding photosContainer.
 */
public final class ViewTileGalleryWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FlexboxLayout, so children added here are positioned by FlexboxLayout's flex rules.
   */
  @NonNull
  public final FlexboxLayout photosContainer;

  private ViewTileGalleryWidgetBinding(@NonNull FrameLayout rootView, @NonNull FlexboxLayout photosContainer) {
    this.rootView = rootView;
    this.photosContainer = photosContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTileGalleryWidgetBinding bind(@NonNull View rootView) {
    // A break leaves photos_container in id, the only child this layout requires.
    int id;
    missingId: {
      id = R.id.photos_container;
      FlexboxLayout photosContainer = ViewBindings.findChildViewById(rootView, id);
      if (photosContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ViewTileGalleryWidgetBinding((FrameLayout) rootView, photosContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; a missing container always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
