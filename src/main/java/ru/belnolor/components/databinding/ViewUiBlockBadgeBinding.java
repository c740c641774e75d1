/*
 * Holds a typed reference to a badge block layout, a FrameLayout root with one BadgeView, which
 * bind finds once and stores beside the root returned by getRoot.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;
import ru.belnolor.components.view.BadgeView;

/**
 * Binds view_ui_block_badge.xml: a FrameLayout root holding badge.
 */
public final class ViewUiBlockBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by R.id.badge; non-null after bind.
   */
  @NonNull
  public final BadgeView badge;

  /**
   * Private; instances come only from bind.
   */
  private ViewUiBlockBadgeBinding(@NonNull FrameLayout rootView, @NonNull BadgeView badge) {
    this.rootView = rootView;
    this.badge = badge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUiBlockBadgeBinding bind(@NonNull View rootView) {
    // Only badge is required, so a failure names that id.
    int id;
    missingId: {
      id = R.id.badge;
      BadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a FrameLayout.
      return new ViewUiBlockBadgeBinding((FrameLayout) rootView, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
