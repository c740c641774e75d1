/*
 * Binds a LinearLayout demand row: a title, the current and required values as text, and a
 * ProgressBar. The static bind looks up all four children under the root in that order and builds
 * the binding only if every lookup succeeds; getRoot returns that same root. The binding only
 * holds references, so filling the texts and setting the bar's progress is left to the caller.
 */
package ru.belnolor.rating.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.rating.R;

/**
 * A rating demand with its progress.
 */
public final class ViewRatingDemandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView currentValueTextView;

  @NonNull
  public final TextView requiredValueTextView;

  @NonNull
  public final ProgressBar progressBar;

  private ViewRatingDemandBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTextView, @NonNull TextView currentValueTextView, @NonNull TextView requiredValueTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.currentValueTextView = currentValueTextView;
    this.requiredValueTextView = requiredValueTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingDemandBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. With no R.id.progress_bar, the three text views are found
    // and the exception names progress_bar by its resource name.
    missingId: {
      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.current_value_text_view;
      TextView currentValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentValueTextView == null) {
        break missingId;
      }

      id = R.id.required_value_text_view;
      TextView requiredValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (requiredValueTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The ProgressBar type comes from this assignment, so a view with this ID of another class
      // throws a ClassCastException here rather than returning null.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ViewRatingDemandBinding((LinearLayout) rootView, titleTextView, currentValueTextView, requiredValueTextView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
