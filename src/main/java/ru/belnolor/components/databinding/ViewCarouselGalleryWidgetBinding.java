/*
 * Binds a FrameLayout root holding a ViewPager2 under R.id.view_pager. bind returns a binding with
 * both references, or it throws a NullPointerException carrying the pager ID's resource name when
 * the pager is not found under the root.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.belnolor.components.R;

/**
 * Binds view_carousel_gallery_widget.xml: a FrameLayout root holding viewPager.
 */
public final class ViewCarouselGalleryWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  private ViewCarouselGalleryWidgetBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarouselGalleryWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The pager was found, so the root is cast to FrameLayout and wrapped. A root of another
      // type would fail here with ClassCastException.
      return new ViewCarouselGalleryWidgetBinding((FrameLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
