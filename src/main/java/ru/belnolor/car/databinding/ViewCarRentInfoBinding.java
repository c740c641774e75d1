/*
 * Wraps a ConstraintLayout root with six child views found by id: two ImageViews, a TextView, a
 * Guideline, a CarParamView and a RecyclerView. bind looks them up in field order and ends at the
 * first missing id with a NullPointerException that names it. When all six are present, the
 * private constructor fills the final fields. The root is cast to ConstraintLayout only at the
 * end.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.car.R;
import ru.belnolor.car.ui.common.view.CarParamView;

/**
 * Binds view_car_rent_info.xml: carDescriptionIcon, carDescription, carDescriptionsEndGuideline, imageView, viewPreviewOption, recyclerView.
 */
public final class ViewCarRentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView carDescriptionIcon;

  @NonNull
  public final TextView carDescription;

  /**
   * A Guideline is a view in the layout too, so it is required here like the visible views, and
   * its absence fails bind the same way.
   */
  @NonNull
  public final Guideline carDescriptionsEndGuideline;

  @NonNull
  public final ImageView imageView;

  /**
   * The view under this id must be a CarParamView or a subclass, or the lookup assignment throws
   * ClassCastException.
   */
  @NonNull
  public final CarParamView viewPreviewOption;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewCarRentInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView carDescriptionIcon, @NonNull TextView carDescription, @NonNull Guideline carDescriptionsEndGuideline, @NonNull ImageView imageView, @NonNull CarParamView viewPreviewOption, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.carDescriptionIcon = carDescriptionIcon;
    this.carDescription = carDescription;
    this.carDescriptionsEndGuideline = carDescriptionsEndGuideline;
    this.imageView = imageView;
    this.viewPreviewOption = viewPreviewOption;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarRentInfoBinding bind(@NonNull View rootView) {
    int id;
    // If imageView is absent, the break after its lookup leaves id at R.id.imageView.
    // viewPreviewOption and recyclerView are never searched, and the thrown message names
    // imageView.
    missingId: {
      id = R.id.carDescriptionIcon;
      ImageView carDescriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (carDescriptionIcon == null) {
        break missingId;
      }

      id = R.id.carDescription;
      TextView carDescription = ViewBindings.findChildViewById(rootView, id);
      if (carDescription == null) {
        break missingId;
      }

      id = R.id.carDescriptionsEndGuideline;
      Guideline carDescriptionsEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (carDescriptionsEndGuideline == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.viewPreviewOption;
      CarParamView viewPreviewOption = ViewBindings.findChildViewById(rootView, id);
      if (viewPreviewOption == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all six
      // children were found.
      return new ViewCarRentInfoBinding((ConstraintLayout) rootView, carDescriptionIcon, carDescription, carDescriptionsEndGuideline, imageView, viewPreviewOption, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
