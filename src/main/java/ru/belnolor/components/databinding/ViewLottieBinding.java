/*
 * Binds a layout whose FrameLayout root holds one LottieAnimationView; bind finds that view once
 * so callers can reach it through the field.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.belnolor.components.R;

/**
 * Binds view_lottie.xml: a FrameLayout root holding lottieView.
 */
public final class ViewLottieBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Private; bind is the only entry point and passes in a view it has already found.
   */
  private ViewLottieBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLottieBinding bind(@NonNull View rootView) {
    // Set before the lookup so a failure can name lottie_view in the exception.
    int id;
    missingId: {
      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a FrameLayout.
      return new ViewLottieBinding((FrameLayout) rootView, lottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
