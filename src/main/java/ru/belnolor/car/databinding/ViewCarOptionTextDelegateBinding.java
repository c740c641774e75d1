/*
 * Wraps a FrameLayout root with one CarOptionTextWidget located by id. bind fails with a
 * NullPointerException naming carOptionText when the widget is absent.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.car.R;
import ru.belnolor.car.ui.info.view.option.CarOptionTextWidget;

/**
 * Binds view_car_option_text_delegate.xml: carOptionText.
 */
public final class ViewCarOptionTextDelegateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CarOptionTextWidget carOptionText;

  private ViewCarOptionTextDelegateBinding(@NonNull FrameLayout rootView, @NonNull CarOptionTextWidget carOptionText) {
    this.rootView = rootView;
    this.carOptionText = carOptionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarOptionTextDelegateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.carOptionText;
      // A view of another type under this id fails here with ClassCastException rather than
      // reaching the null check.
      CarOptionTextWidget carOptionText = ViewBindings.findChildViewById(rootView, id);
      if (carOptionText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast is checked only after the widget lookup succeeds.
      return new ViewCarOptionTextDelegateBinding((FrameLayout) rootView, carOptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
