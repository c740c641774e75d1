/*
 * Ties the package details layout to code: bind takes the inflated root, finds the list inside it
 * by id and wraps both, failing with the resource name if the list is absent.
 */
package ru.belnolor.packages.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.packages.R;

/**
 * Binds the package details screen.
 */
public final class FragmentPackageDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentContainer;

  private FragmentPackageDetailsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView contentContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackageDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view jump straight to the error below, with id still
    // holding the view that was not found.
    missingId: {
      id = R.id.content_container;
      RecyclerView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentPackageDetailsBinding((FrameLayout) rootView, contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
