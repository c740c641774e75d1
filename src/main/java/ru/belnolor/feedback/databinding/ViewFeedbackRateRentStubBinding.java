/*
 * View binding for the ride rating stub row: bind locates the required ProgressBar child and wraps
 * it together with the root.
 */
package ru.belnolor.feedback.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.feedback.R;

/**
 * Binds the ride rating stub row: a FrameLayout root holding the container shown while the form loads.
 */
public final class ViewFeedbackRateRentStubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar container;

  private ViewFeedbackRateRentStubBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackRateRentStubBinding bind(@NonNull View rootView) {
    int id = R.id.container;
    ProgressBar container = ViewBindings.findChildViewById(rootView, id);
    // A layout without R.id.container fails at bind time, with the resource name in the message,
    // rather than later when the view is used.
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to FrameLayout, so binding any other root type throws ClassCastException.
    return new ViewFeedbackRateRentStubBinding((FrameLayout) rootView, container);
  }
}
