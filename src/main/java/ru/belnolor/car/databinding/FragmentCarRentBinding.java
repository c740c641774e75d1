/*
 * Binds a FrameLayout root to three child views found by id: a FrameLayout, a RecyclerView and a
 * ProgressBar. bind checks the ids in the order carRentContent, carRentRecycler, carRentLoader and
 * fails on the first one not found. When all three are found, it builds the binding through the
 * private constructor.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.car.R;

/**
 * Binds fragment_car_rent.xml: carRentContent, carRentRecycler, carRentLoader.
 */
public final class FragmentCarRentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout carRentContent;

  @NonNull
  public final RecyclerView carRentRecycler;

  @NonNull
  public final ProgressBar carRentLoader;

  private FragmentCarRentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout carRentContent, @NonNull RecyclerView carRentRecycler, @NonNull ProgressBar carRentLoader) {
    this.rootView = rootView;
    this.carRentContent = carRentContent;
    this.carRentRecycler = carRentRecycler;
    this.carRentLoader = carRentLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarRentBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return. With carRentRecycler missing, id holds R.id.carRentRecycler
    // and carRentLoader is never looked up.
    missingId: {
      id = R.id.carRentContent;
      // A view of another type under this id fails this assignment with ClassCastException rather
      // than producing null.
      FrameLayout carRentContent = ViewBindings.findChildViewById(rootView, id);
      if (carRentContent == null) {
        break missingId;
      }

      id = R.id.carRentRecycler;
      RecyclerView carRentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (carRentRecycler == null) {
        break missingId;
      }

      id = R.id.carRentLoader;
      ProgressBar carRentLoader = ViewBindings.findChildViewById(rootView, id);
      if (carRentLoader == null) {
        break missingId;
      }

      // The root cast happens last, so a wrongly typed root only shows up once all three children
      // were found.
      return new FragmentCarRentBinding((FrameLayout) rootView, carRentContent, carRentRecycler, carRentLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
