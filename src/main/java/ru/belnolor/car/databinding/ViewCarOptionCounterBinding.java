/*
 * Wraps a FrameLayout root with a single TextView found by id. bind throws a NullPointerException
 * naming carOptionCounterText if it is absent and otherwise builds the binding.
 */
package ru.belnolor.car.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.car.R;

/**
 * Binds view_car_option_counter.xml: carOptionCounterText.
 */
public final class ViewCarOptionCounterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView carOptionCounterText;

  private ViewCarOptionCounterBinding(@NonNull FrameLayout rootView, @NonNull TextView carOptionCounterText) {
    this.rootView = rootView;
    this.carOptionCounterText = carOptionCounterText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarOptionCounterBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the block breaks only when carOptionCounterText is missing, so the message
    // can name no other id.
    missingId: {
      id = R.id.carOptionCounterText;
      TextView carOptionCounterText = ViewBindings.findChildViewById(rootView, id);
      if (carOptionCounterText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ViewCarOptionCounterBinding((FrameLayout) rootView, carOptionCounterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
