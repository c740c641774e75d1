/*
 * Binds the radar parameters view's six children: a distance seek view, a switch item, two value
 * items, an action item and a progress bar. bind resolves them by id in declaration order and
 * returns a binding only when all six exist. Otherwise the first missing id is turned into its
 * resource name and thrown in a NullPointerException. The root is kept as a plain View without a
 * cast.
 */
package ru.belnolor.radar.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.radar.R;
import ru.belnolor.radar.ui.setup.view.RadarActionItemView;
import ru.belnolor.radar.ui.setup.view.RadarDistanceSeekView;
import ru.belnolor.radar.ui.setup.view.RadarSwitchItemView;
import ru.belnolor.radar.ui.setup.view.RadarValueItemView;

/**
 * Binds view_radar_params.xml: the radar parameters: walking time, auto-booking, search start and duration, filters action and loader.
 */
public final class ViewRadarParamsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadarDistanceSeekView distanceSeek;

  @NonNull
  public final RadarSwitchItemView switchItem;

  /**
   * firstValueItem and secondValueItem share a type, so only their ids tell them apart. Swapping
   * the ids in the layout would swap the shown values without any error.
   */
  @NonNull
  public final RadarValueItemView firstValueItem;

  @NonNull
  public final RadarValueItemView secondValueItem;

  @NonNull
  public final RadarActionItemView actionItem;

  @NonNull
  public final ProgressBar loader;

  private ViewRadarParamsBinding(@NonNull View rootView, @NonNull RadarDistanceSeekView distanceSeek, @NonNull RadarSwitchItemView switchItem, @NonNull RadarValueItemView firstValueItem, @NonNull RadarValueItemView secondValueItem, @NonNull RadarActionItemView actionItem, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.distanceSeek = distanceSeek;
    this.switchItem = switchItem;
    this.firstValueItem = firstValueItem;
    this.secondValueItem = secondValueItem;
    this.actionItem = actionItem;
    this.loader = loader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRadarParamsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id set to that view's id and breaks here, skipping the rest. For
    // example, a missing action_item is reported even if loader is also absent.
    missingId: {
      id = R.id.distance_seek;
      RadarDistanceSeekView distanceSeek = ViewBindings.findChildViewById(rootView, id);
      if (distanceSeek == null) {
        break missingId;
      }

      id = R.id.switch_item;
      RadarSwitchItemView switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      id = R.id.first_value_item;
      RadarValueItemView firstValueItem = ViewBindings.findChildViewById(rootView, id);
      if (firstValueItem == null) {
        break missingId;
      }

      id = R.id.second_value_item;
      RadarValueItemView secondValueItem = ViewBindings.findChildViewById(rootView, id);
      if (secondValueItem == null) {
        break missingId;
      }

      id = R.id.action_item;
      RadarActionItemView actionItem = ViewBindings.findChildViewById(rootView, id);
      if (actionItem == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what lets the fields be
      // declared @NonNull.
      return new ViewRadarParamsBinding(rootView, distanceSeek, switchItem, firstValueItem, secondValueItem, actionItem, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
