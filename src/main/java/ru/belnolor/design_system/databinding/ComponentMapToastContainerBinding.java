/*
 * Wraps a root view and the single MapToastView found beneath it under id toast_view. bind either
 * returns a holder with both fields set or throws; it never returns a partial result.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.map_toast.MapToastView;

/**
 * Binding of R.layout.-: toastView. Binds the root of the merged layout.
 */
public final class ComponentMapToastContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MapToastView toastView;

  /**
   * Private, so an instance exists only after bind has confirmed the view is present.
   */
  private ComponentMapToastContainerBinding(@NonNull View rootView, @NonNull MapToastView toastView) {
    this.rootView = rootView;
    this.toastView = toastView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMapToastContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a failure always names toast_view in the message.
      id = R.id.toast_view;
      MapToastView toastView = ViewBindings.findChildViewById(rootView, id);
      if (toastView == null) {
        break missingId;
      }

      return new ComponentMapToastContainerBinding(rootView, toastView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
