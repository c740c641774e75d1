/*
 * Wraps a FrameLayout root with two RecyclerViews and a plain View, each found by id. bind
 * searches carInfoOptions, carInfoGroupOptions and carInfoPaddingView in that order and throws on
 * the first one not found. Otherwise it hands all three to the private constructor.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.car.R;

/**
 * Binds view_car_features.xml: carInfoOptions, carInfoGroupOptions, carInfoPaddingView.
 */
public final class ViewCarFeaturesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView carInfoOptions;

  @NonNull
  public final RecyclerView carInfoGroupOptions;

  /**
   * Typed as plain View, so the view under this id can be any View subclass without a cast
   * failure.
   */
  @NonNull
  public final View carInfoPaddingView;

  private ViewCarFeaturesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView carInfoOptions, @NonNull RecyclerView carInfoGroupOptions, @NonNull View carInfoPaddingView) {
    this.rootView = rootView;
    this.carInfoOptions = carInfoOptions;
    this.carInfoGroupOptions = carInfoGroupOptions;
    this.carInfoPaddingView = carInfoPaddingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarFeaturesBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the return and reaches the throw. If both recyclers are absent, only
    // carInfoOptions is reported, because the search stops there.
    missingId: {
      id = R.id.carInfoOptions;
      RecyclerView carInfoOptions = ViewBindings.findChildViewById(rootView, id);
      if (carInfoOptions == null) {
        break missingId;
      }

      id = R.id.carInfoGroupOptions;
      RecyclerView carInfoGroupOptions = ViewBindings.findChildViewById(rootView, id);
      if (carInfoGroupOptions == null) {
        break missingId;
      }

      id = R.id.carInfoPaddingView;
      View carInfoPaddingView = ViewBindings.findChildViewById(rootView, id);
      if (carInfoPaddingView == null) {
        break missingId;
      }

      // The FrameLayout cast of the root comes after the child checks, so a wrong root type
      // surfaces only when every child is present.
      return new ViewCarFeaturesBinding((FrameLayout) rootView, carInfoOptions, carInfoGroupOptions, carInfoPaddingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
