/*
 * Wraps a layout that holds a NavBarView in a FrameLayout; bind resolves it once, and the instance
 * keeps it with the root.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;
import ru.belnolor.components.view.NavBarView;

/**
 * Binds view_nav_bar.xml: a FrameLayout root holding navBar.
 */
public final class ViewNavBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NavBarView navBar;

  /**
   * Private; instances come only from bind.
   */
  private ViewNavBarBinding(@NonNull FrameLayout rootView, @NonNull NavBarView navBar) {
    this.rootView = rootView;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavBarBinding bind(@NonNull View rootView) {
    // Only nav_bar is required, so the exception can name no other id.
    int id;
    missingId: {
      id = R.id.nav_bar;
      NavBarView navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewNavBarBinding((FrameLayout) rootView, navBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
