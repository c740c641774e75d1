/*
 * Holds a root view and four children found under it by id: a TextView, two plain Views and an
 * ImageView. bind checks tvLabel, vStop, vShadow and ivRentStopCircle in that order and throws on
 * the first one absent. The root is kept as plain View without any cast.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.car.R;

/**
 * Binds view_rent_stop_map_pin.xml (merged into RentStopMapPinView).
 */
public final class ViewRentStopMapPinBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot gives no container type and the root may be any View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvLabel;

  /**
   * vStop and vShadow are typed as plain View, so any View subclass under their ids is accepted.
   */
  @NonNull
  public final View vStop;

  @NonNull
  public final View vShadow;

  @NonNull
  public final ImageView ivRentStopCircle;

  private ViewRentStopMapPinBinding(@NonNull View rootView, @NonNull TextView tvLabel, @NonNull View vStop,
      @NonNull View vShadow, @NonNull ImageView ivRentStopCircle) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.vStop = vStop;
    this.vShadow = vShadow;
    this.ivRentStopCircle = ivRentStopCircle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRentStopMapPinBinding bind(@NonNull View rootView) {
    int id;
    // If the break happens with id set to R.id.vShadow, the lookup of ivRentStopCircle is skipped
    // and the message reports vShadow.
    missingId: {
      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }
      id = R.id.vStop;
      View vStop = ViewBindings.findChildViewById(rootView, id);
      if (vStop == null) {
        break missingId;
      }
      id = R.id.vShadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }
      id = R.id.ivRentStopCircle;
      ImageView ivRentStopCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivRentStopCircle == null) {
        break missingId;
      }

      return new ViewRentStopMapPinBinding(rootView, tvLabel, vStop, vShadow, ivRentStopCircle);
    }
    // Reached only after a break; the resource name of the failed id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
