/*
 * Binds the action container layout: bind finds the HighlightContainer under the root and wraps
 * it; FragmentPackagesBinding calls this for its included container.
 */
package ru.belnolor.packages.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.packages.R;
import ru.belnolor.packages.ui.view.HighlightContainer;

/**
 * Binds the container of the packages action button.
 */
public final class ViewPackagesActionContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HighlightContainer paddingContainer;

  private ViewPackagesActionContainerBinding(@NonNull FrameLayout rootView, @NonNull HighlightContainer paddingContainer) {
    this.rootView = rootView;
    this.paddingContainer = paddingContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPackagesActionContainerBinding bind(@NonNull View rootView) {
    int id;
    // A missing container breaks out to the error, which names the id.
    missingId: {
      id = R.id.padding_container;
      HighlightContainer paddingContainer = ViewBindings.findChildViewById(rootView, id);
      if (paddingContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new ViewPackagesActionContainerBinding((FrameLayout) rootView, paddingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
