/*
 * Holds the views of the point loader layout: bind looks up the required loader image under a
 * given root view, fails with a NullPointerException when it is missing, and otherwise wraps it
 * with the root.
 */
package ru.belnolor.poi.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.poi.R;

/**
 * The loader shown while a point's details load.
 */
public final class FragmentPoiLoaderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView loader;

  private FragmentPoiLoaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView loader) {
    this.rootView = rootView;
    this.loader = loader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiLoaderBinding bind(@NonNull View rootView) {
    int id = R.id.loader;
    // findChildViewById looks only among the root's children for the id, so a null here means the
    // layout has no loader.
    ImageView loader = ViewBindings.findChildViewById(rootView, id);
    if (loader == null) {
      // getResourceName turns the numeric id into its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast expects a FrameLayout root; any other root type throws ClassCastException.
    return new FragmentPoiLoaderBinding((FrameLayout) rootView, loader);
  }
}
