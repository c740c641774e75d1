/*
 * Holds a typed reference to the map view inside a plain View root. bind looks the map up by its
 * id under the root and wraps both; when it is absent, the id's resource name is read and thrown
 * in a NullPointerException instead.
 */
package ru.belnolor.ride_route_ui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.deli_dgis.DGisMapView;

import ru.belnolor.ride_route_ui.R;

/**
 * Binds view_map_preview_stub.xml: a View root holding mapView.
 */
public final class ViewMapPreviewStubBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DGisMapView mapView;

  private ViewMapPreviewStubBinding(@NonNull View rootView, @NonNull DGisMapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapPreviewStubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map_view;
      DGisMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root is kept as a plain View, so no cast is made and any root type is accepted.
      return new ViewMapPreviewStubBinding(rootView, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
