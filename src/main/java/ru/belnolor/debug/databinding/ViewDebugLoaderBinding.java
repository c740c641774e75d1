/*
 * Binds the loader layout: bind finds the progress bar inside the given root and wraps both.
 * FragmentDebugBinding calls it for its included loader.
 */
package ru.belnolor.debug.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.debug.R;

/**
 * Binds view_debug_loader.xml: a FrameLayout root holding loader.
 */
public final class ViewDebugLoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loader;

  private ViewDebugLoaderBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.loader = loader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDebugLoaderBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leads to the throw below, which names the id that was not found.
    missingId: {
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws.
      return new ViewDebugLoaderBinding((FrameLayout) rootView, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
