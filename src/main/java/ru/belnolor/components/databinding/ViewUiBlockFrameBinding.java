/*
 * Resolves a block layout, a FrameLayout root with an inner FrameLayout container, which bind
 * finds once and keeps beside the root.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;

/**
 * Binds view_ui_block_frame.xml: a FrameLayout root holding container.
 */
public final class ViewUiBlockFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both this field and the root are FrameLayouts; this one is the child found by R.id.container,
   * not the root itself.
   */
  @NonNull
  public final FrameLayout container;

  private ViewUiBlockFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUiBlockFrameBinding bind(@NonNull View rootView) {
    // A break leaves container in id, the only id checked.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a FrameLayout.
      return new ViewUiBlockFrameBinding((FrameLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
