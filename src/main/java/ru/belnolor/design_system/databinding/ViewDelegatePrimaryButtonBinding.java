/*
 * Binds a FrameLayout root and the PrimaryButton component inside it. bind resolves the button by
 * the primary_button id and returns a binding that holds both. When the button is absent, it
 * throws a NullPointerException naming that id.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.primary_button.PrimaryButton;

/**
 * Binding of R.layout.view_delegate_primary_button: primaryButton. Binds a FrameLayout root.
 */
public final class ViewDelegatePrimaryButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PrimaryButton primaryButton;

  private ViewDelegatePrimaryButtonBinding(@NonNull FrameLayout rootView, @NonNull PrimaryButton primaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
  }

  /**
   * Always returns the view that was passed to bind, typed as a FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegatePrimaryButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.primary_button;
      // Searched under rootView only; the generic return value is cast to PrimaryButton on
      // assignment.
      PrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      return new ViewDelegatePrimaryButtonBinding((FrameLayout) rootView, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
