/*
 * Wraps a layout that holds a ToolbarView in a FrameLayout root; bind finds the toolbar once and
 * keeps it with the root.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView;

/**
 * Binds view_toolbar_delegate.xml: a FrameLayout root holding toolbar.
 */
public final class ViewToolbarDelegateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null once bind returns; found by R.id.toolbar inside this root.
   */
  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private; bind is the only caller.
   */
  private ViewToolbarDelegateBinding(@NonNull FrameLayout rootView, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarDelegateBinding bind(@NonNull View rootView) {
    // Only toolbar is looked up, so a failure always names that id.
    int id;
    missingId: {
      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a FrameLayout.
      return new ViewToolbarDelegateBinding((FrameLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
