/*
 * Wraps a LinearLayout root with two IconListItem views and a RecyclerView found by id. bind looks
 * up carFixTariffSection, carFixTariffHead and carFixTariffRecycler in turn, failing fast with a
 * NullPointerException that names the first absent id. Otherwise the private constructor stores
 * all four references in final fields.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.car.R;
import ru.belnolor.deli_ui_kit.list_item.icon.IconListItem;

/**
 * Binds view_car_fix_tariff.xml: carFixTariffSection, carFixTariffHead, carFixTariffRecycler.
 */
public final class ViewCarFixTariffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both IconListItem fields share a type, so they differ only by the id each was found under.
   * Swapping the ids in the layout would swap them without any error.
   */
  @NonNull
  public final IconListItem carFixTariffSection;

  @NonNull
  public final IconListItem carFixTariffHead;

  @NonNull
  public final RecyclerView carFixTariffRecycler;

  private ViewCarFixTariffBinding(@NonNull LinearLayout rootView, @NonNull IconListItem carFixTariffSection, @NonNull IconListItem carFixTariffHead, @NonNull RecyclerView carFixTariffRecycler) {
    this.rootView = rootView;
    this.carFixTariffSection = carFixTariffSection;
    this.carFixTariffHead = carFixTariffHead;
    this.carFixTariffRecycler = carFixTariffRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarFixTariffBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here, leaving id set to the view that was not found.
    missingId: {
      id = R.id.carFixTariffSection;
      IconListItem carFixTariffSection = ViewBindings.findChildViewById(rootView, id);
      if (carFixTariffSection == null) {
        break missingId;
      }

      id = R.id.carFixTariffHead;
      IconListItem carFixTariffHead = ViewBindings.findChildViewById(rootView, id);
      if (carFixTariffHead == null) {
        break missingId;
      }

      id = R.id.carFixTariffRecycler;
      RecyclerView carFixTariffRecycler = ViewBindings.findChildViewById(rootView, id);
      if (carFixTariffRecycler == null) {
        break missingId;
      }

      return new ViewCarFixTariffBinding((LinearLayout) rootView, carFixTariffSection, carFixTariffHead, carFixTariffRecycler);
    }
    // Reached only through a break; the numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
