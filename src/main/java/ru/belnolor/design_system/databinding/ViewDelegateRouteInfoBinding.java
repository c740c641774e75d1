/*
 * Wraps the inflated view_delegate_route_info layout: bind finds the RouteInfo child under the
 * given root and pairs it with that root, or throws naming the missing id. The private constructor
 * leaves bind as the only way to get an instance.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.route_info.RouteInfo;

/**
 * Binding of R.layout.view_delegate_route_info: routeInfo. Binds a FrameLayout root.
 */
public final class ViewDelegateRouteInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RouteInfo routeInfo;

  private ViewDelegateRouteInfoBinding(@NonNull FrameLayout rootView, @NonNull RouteInfo routeInfo) {
    this.rootView = rootView;
    this.routeInfo = routeInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException carrying the id's resource name when no RouteInfo is found, and
   * ClassCastException when the root is not a FrameLayout.
   */
  @NonNull
  public static ViewDelegateRouteInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.route_info;
      RouteInfo routeInfo = ViewBindings.findChildViewById(rootView, id);
      if (routeInfo == null) {
        break missingId;
      }

      return new ViewDelegateRouteInfoBinding((FrameLayout) rootView, routeInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
