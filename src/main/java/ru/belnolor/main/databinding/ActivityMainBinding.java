/*
 * Binds the main activity layout, whose root is a DrawerLayout, to typed views. bind casts the
 * root, finds the main container, the drawer container and the loading view in that order, and
 * fails with an exception naming the first one that is missing. getRoot returns the drawer itself.
 */
package ru.belnolor.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.main.R;

/**
 * Holds the drawer layout (the root), the main and drawer containers and the loading view.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * rootView and drawerLayout always hold the same object, because bind passes the cast root for
   * both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView mainContainer;

  @NonNull
  public final FragmentContainerView drawerContainer;

  @NonNull
  public final View loadingView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FragmentContainerView mainContainer, @NonNull FragmentContainerView drawerContainer,
      @NonNull View loadingView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainContainer = mainContainer;
    this.drawerContainer = drawerContainer;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Each lookup sets id first, so a break leaves id pointing at the child that was missing.
      id = R.id.mainContainer;
      FragmentContainerView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.drawerContainer;
      FragmentContainerView drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new ActivityMainBinding(drawerLayout, drawerLayout, mainContainer, drawerContainer,
          loadingView);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
