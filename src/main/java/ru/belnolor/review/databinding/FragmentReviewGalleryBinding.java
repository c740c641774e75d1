/*
 * Holds the pager and toolbar of the gallery layout. bind finds each one by id in order, the pager
 * first, and throws naming the first view not found.
 */
package ru.belnolor.review.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.belnolor.gallery_ui.ui.view.GalleryToolbar;
import ru.belnolor.review.R;

/**
 * Binds fragment_review_gallery.xml: viewPager and toolbar.
 */
public final class FragmentReviewGalleryBinding implements ViewBinding {
  /**
   * The root is kept as a plain View; it is not cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final GalleryToolbar toolbar;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private FragmentReviewGalleryBinding(@NonNull View rootView, @NonNull ViewPager viewPager, @NonNull GalleryToolbar toolbar) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException when either view is missing.
   */
  @NonNull
  public static FragmentReviewGalleryBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error names the view not found.
    int id;
    // A break skips the return and falls through to the throw.
    missingId: {
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.toolbar;
      GalleryToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The root is stored as passed, with no cast.
      return new FragmentReviewGalleryBinding(rootView, viewPager, toolbar);
    }
    // The full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
