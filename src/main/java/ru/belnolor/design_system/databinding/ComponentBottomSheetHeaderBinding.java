/*
 * Gives typed access to the FrameLayout with the scroll_container id under a given root view. The
 * constructor is private, so bind() is the only way to get a binding: it either returns one whose
 * scrollContainer is non-null or throws. getRoot() returns the view bind() received.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;

/**
 * Binding of R.layout.-: scrollContainer. Binds the root of the merged layout.
 */
public final class ComponentBottomSheetHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout scrollContainer;

  private ComponentBottomSheetHeaderBinding(@NonNull View rootView, @NonNull FrameLayout scrollContainer) {
    this.rootView = rootView;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBottomSheetHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scroll_container;
      FrameLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      return new ComponentBottomSheetHeaderBinding(rootView, scrollContainer);
    }
    // This point is reached only through the break above. id still holds the scroll_container
    // constant, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
