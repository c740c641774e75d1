/*
 * Binds a FrameLayout root that holds one MapToastView under the id map_toast, so callers reach
 * the toast view through a typed field.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.map_toast.MapToastView;

/**
 * Binding of R.layout.view_delegate_map_toast: mapToast. Binds a FrameLayout root.
 */
public final class ViewDelegateMapToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set once by the constructor and never reassigned.
   */
  @NonNull
  public final MapToastView mapToast;

  private ViewDelegateMapToastBinding(@NonNull FrameLayout rootView, @NonNull MapToastView mapToast) {
    this.rootView = rootView;
    this.mapToast = mapToast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateMapToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map_toast;
      MapToastView mapToast = ViewBindings.findChildViewById(rootView, id);
      if (mapToast == null) {
        break missingId;
      }

      // Both the lookup and the FrameLayout cast must succeed. The lookup runs first, so a missing
      // view produces the missing-id message instead of a cast error.
      return new ViewDelegateMapToastBinding((FrameLayout) rootView, mapToast);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
