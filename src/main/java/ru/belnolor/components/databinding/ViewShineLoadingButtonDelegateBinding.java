/*
 * Wraps a layout holding one ShineLoaderView in a FrameLayout root; bind finds it once by
 * R.id.button and keeps it beside the root.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;
import ru.belnolor.components.view.ShineLoaderView;

/**
 * Binds view_shine_loading_button_delegate.xml: a FrameLayout root holding button.
 */
public final class ViewShineLoadingButtonDelegateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null once bind returns; found by R.id.button.
   */
  @NonNull
  public final ShineLoaderView button;

  private ViewShineLoadingButtonDelegateBinding(@NonNull FrameLayout rootView, @NonNull ShineLoaderView button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShineLoadingButtonDelegateBinding bind(@NonNull View rootView) {
    // Only one id is checked, so a failure always reports button.
    int id;
    missingId: {
      id = R.id.button;
      ShineLoaderView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a FrameLayout.
      return new ViewShineLoadingButtonDelegateBinding((FrameLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException naming the id, never a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
