/*
 * Wraps the inflated layout for view binding: bind casts the given root to a RecyclerView and
 * stores that one view as both the root and the list field, so getRoot and tariffStatusList return
 * the same object.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds widget_car_tariff_status.xml, whose root is the tariffStatusList recycler itself.
 */
public final class WidgetCarTariffStatusBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView tariffStatusList;

  private WidgetCarTariffStatusBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView tariffStatusList) {
    this.rootView = rootView;
    this.tariffStatusList = tariffStatusList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCarTariffStatusBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the passed view is not a RecyclerView.
    RecyclerView tariffStatusList = (RecyclerView) rootView;
    return new WidgetCarTariffStatusBinding(tariffStatusList, tariffStatusList);
  }
}
