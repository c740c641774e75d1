/*
 * Binds the map view of a merge layout. bind finds map_view under the host widget it was merged
 * into, throws naming the id if it is absent, and keeps that widget as the root.
 */
package ru.belnolor.map_new.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_dgis.DGisMapView;
import ru.belnolor.map_new.R;

/**
 * Binds the map view of widget_delimap, a merge layout, so the root is the widget itself.
 */
public final class WidgetDelimapBinding implements ViewBinding {
  private final View rootView;

  public final DGisMapView mapView;

  private WidgetDelimapBinding(@NonNull View rootView, @NonNull DGisMapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDelimapBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labelled block, and the missing case throws in place.
    int id = R.id.map_view;
    DGisMapView mapView = ViewBindings.findChildViewById(rootView, id);
    if (mapView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is not cast, because for a merge layout it is whatever view the layout was merged
    // into.
    return new WidgetDelimapBinding(rootView, mapView);
  }
}
