/*
 * Binds a FrameLayout root that contains a single Label component, so callers get the label and
 * its container together from one bind call.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.label.Label;

/**
 * Binding of R.layout.view_delegate_label: label. Binds a FrameLayout root.
 */
public final class ViewDelegateLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Label label;

  private ViewDelegateLabelBinding(@NonNull FrameLayout rootView, @NonNull Label label) {
    this.rootView = rootView;
    this.label = label;
  }

  /**
   * Returns the narrower FrameLayout type, which is allowed as a covariant override of
   * ViewBinding.getRoot, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      // Searched only among the root's descendants, so a root that itself has id label would not
      // count.
      Label label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ViewDelegateLabelBinding((FrameLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
