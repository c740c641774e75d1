/*
 * Wraps a FrameLayout root with one CarOptionLabelWidget found by id. bind throws naming
 * carOptionLabel when it is absent and otherwise returns the binding.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.car.R;
import ru.belnolor.car.ui.info.view.option.CarOptionLabelWidget;

/**
 * Binds view_car_option_label_delegate.xml: carOptionLabel.
 */
public final class ViewCarOptionLabelDelegateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view under this id must be a CarOptionLabelWidget or a subclass; any other type fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final CarOptionLabelWidget carOptionLabel;

  private ViewCarOptionLabelDelegateBinding(@NonNull FrameLayout rootView, @NonNull CarOptionLabelWidget carOptionLabel) {
    this.rootView = rootView;
    this.carOptionLabel = carOptionLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarOptionLabelDelegateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.carOptionLabel;
      CarOptionLabelWidget carOptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (carOptionLabel == null) {
        break missingId;
      }

      // The FrameLayout cast of the root runs only once the widget is found.
      return new ViewCarOptionLabelDelegateBinding((FrameLayout) rootView, carOptionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
