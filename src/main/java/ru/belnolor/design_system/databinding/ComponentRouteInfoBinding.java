/*
 * Holds typed references to the four text views of the route-info layout, found under a given
 * parent view. Callers get an instance only through bind. bind looks up each child by its id in a
 * fixed order. It either returns a binding with all four views set or throws, naming the first id
 * it could not find. getRoot then hands back the same parent view.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;

/**
 * Binding of R.layout.component_route_info: timeFrom, timeTo, rideDistance, travelTime. Binds the root of the merged layout.
 */
public final class ComponentRouteInfoBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot. Unlike the FrameLayout bindings, it is
   * kept as a plain View, so no cast is ever made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView timeFrom;

  @NonNull
  public final AppCompatTextView timeTo;

  @NonNull
  public final AppCompatTextView rideDistance;

  @NonNull
  public final AppCompatTextView travelTime;

  private ComponentRouteInfoBinding(@NonNull View rootView, @NonNull AppCompatTextView timeFrom, @NonNull AppCompatTextView timeTo, @NonNull AppCompatTextView rideDistance, @NonNull AppCompatTextView travelTime) {
    this.rootView = rootView;
    this.timeFrom = timeFrom;
    this.timeTo = timeTo;
    this.rideDistance = rideDistance;
    this.travelTime = travelTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRouteInfoBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a break leaves the labeled block
    // it still names the view that was missing.
    int id;
    missingId: {
      id = R.id.time_from;
      AppCompatTextView timeFrom = ViewBindings.findChildViewById(rootView, id);
      if (timeFrom == null) {
        break missingId;
      }

      id = R.id.time_to;
      AppCompatTextView timeTo = ViewBindings.findChildViewById(rootView, id);
      if (timeTo == null) {
        break missingId;
      }

      id = R.id.ride_distance;
      AppCompatTextView rideDistance = ViewBindings.findChildViewById(rootView, id);
      if (rideDistance == null) {
        break missingId;
      }

      id = R.id.travel_time;
      AppCompatTextView travelTime = ViewBindings.findChildViewById(rootView, id);
      if (travelTime == null) {
        break missingId;
      }

      return new ComponentRouteInfoBinding(rootView, timeFrom, timeTo, rideDistance, travelTime);
    }
    // Reached only through a break. The id becomes a resource name of the form
    // package:id/time_from, so the exception message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
