/*
 * Holds the single progress bar of the damage loading layout; bind finds it by id or throws,
 * naming the missing view.
 */
package ru.belnolor.review.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.review.R;

/**
 * Binds view_review_damage_load.xml: progress.
 */
public final class ViewReviewDamageLoadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private ViewReviewDamageLoadBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException when the bar is missing and ClassCastException when the root is
   * not a FrameLayout.
   */
  @NonNull
  public static ViewReviewDamageLoadBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls through to the throw.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // The root cast assumes the layout's top element is a FrameLayout.
      return new ViewReviewDamageLoadBinding((FrameLayout) rootView, progress);
    }
    // The full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
