/*
 * Inflates and binds the zone pin layout, whose LinearLayout root holds a pin container, an image,
 * a title and an image named createActiveChip. inflate builds the views with no parent and hands
 * them to bind. bind looks up the four children in order and fails with an exception naming the
 * first one that is missing.
 */
package ru.belnolor.map_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.map_new.R;

/**
 * The zone pin drawn into a marker bitmap: a coloured label with an optional icon above a pointer.
 */
public final class MarkerZonePinBinding implements ViewBinding {
  /**
   * The fields carry no annotations, but bind only constructs an instance once all four lookups
   * have found their views, so none of them is null.
   */
  private final LinearLayout rootView;

  public final LinearLayout pinContainer;

  public final ImageView image;

  public final TextView title;

  public final ImageView createActiveChip;

  private MarkerZonePinBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pinContainer,
      @NonNull ImageView image, @NonNull TextView title, @NonNull ImageView createActiveChip) {
    this.rootView = rootView;
    this.pinContainer = pinContainer;
    this.image = image;
    this.title = title;
    this.createActiveChip = createActiveChip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerZonePinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not applied, so whoever draws
    // the pin must measure and lay it out.
    return bind(inflater.inflate(R.layout.marker_zone_pin, null, false));
  }

  @NonNull
  public static MarkerZonePinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pin_container;
      LinearLayout pinContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinContainer == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.create_active_chip;
      ImageView createActiveChip = ViewBindings.findChildViewById(rootView, id);
      if (createActiveChip == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of another type fails here
      // with ClassCastException.
      return new MarkerZonePinBinding((LinearLayout) rootView, pinContainer, image, title,
          createActiveChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
