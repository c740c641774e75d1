/*
 * Gives typed access to the gallery fragment's views. bind finds each required child once, so the
 * screen reads the public fields instead of repeating lookups. It either returns a binding with
 * every field set or throws, so holders never see a null view.
 */
package ru.belnolor.gallery.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import ru.belnolor.gallery_ui.ui.view.GalleryToolbar;

import ru.belnolor.gallery.R;

/**
 * Binds fragment_gallery.xml: a FrameLayout root holding viewPager, toolbar, actionsContainer.
 */
public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final GalleryToolbar toolbar;

  @NonNull
  public final FrameLayout actionsContainer;

  private FragmentGalleryBinding(@NonNull FrameLayout rootView, @NonNull ViewPager viewPager, @NonNull GalleryToolbar toolbar, @NonNull FrameLayout actionsContainer) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
    this.actionsContainer = actionsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after any break it still names the view that was missing.
    int id;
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

      id = R.id.actions_container;
      FrameLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast expects the bound root itself to be
      // a FrameLayout.
      return new FragmentGalleryBinding((FrameLayout) rootView, viewPager, toolbar, actionsContainer);
    }
    // If toolbar is missing, id is still R.id.toolbar here, so the message names toolbar and
    // actions_container is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
