/*
 * Holds typed references to a FrameLayout root and five views found under it by id, so callers use
 * fields instead of repeated lookups. The static bind method is the only way to build an instance.
 * It looks each id up in a fixed order, stops at the first one not found and throws. When all five
 * are found, it passes them to the private constructor. The fields are final and set once, so a
 * binding always refers to the view tree it was bound with.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.car.R;
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView;

/**
 * Binds car_a.xml: carInfoConstraintView, imageCar, iconImage, headerView, carInfoRecyclerView.
 */
public final class FragmentCarInfoBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object handed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout carInfoConstraintView;

  @NonNull
  public final ImageView imageCar;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ToolbarView headerView;

  @NonNull
  public final RecyclerView carInfoRecyclerView;

  private FragmentCarInfoBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout carInfoConstraintView, @NonNull ImageView imageCar, @NonNull ImageView iconImage, @NonNull ToolbarView headerView, @NonNull RecyclerView carInfoRecyclerView) {
    this.rootView = rootView;
    this.carInfoConstraintView = carInfoConstraintView;
    this.imageCar = imageCar;
    this.iconImage = iconImage;
    this.headerView = headerView;
    this.carInfoRecyclerView = carInfoRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break the code below the block can name the
    // view that was missing.
    int id;
    // Each break leaves this block and skips the return, so the lines after it run only when a
    // lookup failed. For example, if iconImage is absent, id still equals R.id.iconImage,
    // headerView and carInfoRecyclerView are never searched, and the exception names iconImage.
    missingId: {
      id = R.id.carInfoConstraintView;
      ConstraintLayout carInfoConstraintView = ViewBindings.findChildViewById(rootView, id);
      if (carInfoConstraintView == null) {
        break missingId;
      }

      id = R.id.imageCar;
      ImageView imageCar = ViewBindings.findChildViewById(rootView, id);
      if (imageCar == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.headerView;
      ToolbarView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.carInfoRecyclerView;
      RecyclerView carInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (carInfoRecyclerView == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root that is not a FrameLayout throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentCarInfoBinding((FrameLayout) rootView, carInfoConstraintView, imageCar, iconImage, headerView, carInfoRecyclerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
