/*
 * Wraps the view_delegate_switch layout so callers reach its SwitchComponent through the
 * switchView field; bind is the only entry point and either returns a complete binding or throws.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.switch_component.SwitchComponent;

/**
 * Binding of R.layout.view_delegate_switch: switchView. Binds a FrameLayout root.
 */
public final class ViewDelegateSwitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchComponent switchView;

  private ViewDelegateSwitchBinding(@NonNull FrameLayout rootView, @NonNull SwitchComponent switchView) {
    this.rootView = rootView;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a FrameLayout and hold a view with R.id.switch_view; otherwise the cast fails
   * with ClassCastException, or the lookup fails and the method throws NullPointerException with
   * that id's resource name.
   */
  @NonNull
  public static ViewDelegateSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switch_view;
      SwitchComponent switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      return new ViewDelegateSwitchBinding((FrameLayout) rootView, switchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
