/*
 * Holds a typed reference to a settings switch field layout: a FrameLayout root with one
 * DeliSwitchView, which bind finds once and keeps for callers.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;
import ru.belnolor.components.view.DeliSwitchView;

/**
 * Binds view_settings_switch_field.xml: a FrameLayout root holding switchField.
 */
public final class ViewSettingsSwitchFieldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Guaranteed non-null after bind; looked up through R.id.switch_field.
   */
  @NonNull
  public final DeliSwitchView switchField;

  private ViewSettingsSwitchFieldBinding(@NonNull FrameLayout rootView, @NonNull DeliSwitchView switchField) {
    this.rootView = rootView;
    this.switchField = switchField;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsSwitchFieldBinding bind(@NonNull View rootView) {
    // Only switch_field is looked up, so a failure always names it.
    int id;
    missingId: {
      id = R.id.switch_field;
      DeliSwitchView switchField = ViewBindings.findChildViewById(rootView, id);
      if (switchField == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, even when the switch was
      // found.
      return new ViewSettingsSwitchFieldBinding((FrameLayout) rootView, switchField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind never yields a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
