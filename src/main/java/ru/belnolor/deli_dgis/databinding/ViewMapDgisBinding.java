/*
 * Holds the map container found under a host view. bind looks up the child with the map_container
 * id and keeps it with the view it was found in. getRoot returns that view unchanged, with no
 * cast.
 */
package ru.belnolor.deli_dgis.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_dgis.R;

/**
 * Binds the map container of view_map_dgis, a merge layout, so the root is the host view.
 */
public final class ViewMapDgisBinding implements ViewBinding {
  private final View rootView;

  public final FrameLayout mapContainer;

  private ViewMapDgisBinding(@NonNull View rootView, @NonNull FrameLayout mapContainer) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapDgisBinding bind(@NonNull View rootView) {
    int id = R.id.map_container;
    FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
    // A missing container is reported by its resource name through NullPointerException, so a
    // binding never holds a null container.
    if (mapContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewMapDgisBinding(rootView, mapContainer);
  }
}
