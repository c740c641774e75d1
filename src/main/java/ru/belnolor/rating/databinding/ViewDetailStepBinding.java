/*
 * Binds a LinearLayout step row to its title, its text and a RatingStepProgressView for the step's
 * progress. The static bind resolves the three children under the root in order and builds the
 * binding only when each one exists. getRoot returns the root passed in.
 */
package ru.belnolor.rating.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.rating.R;
import ru.belnolor.rating.ui.details.view.RatingStepProgressView;

/**
 * A step with its progress.
 */
public final class ViewDetailStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  @NonNull
  public final RatingStepProgressView progress;

  private ViewDetailStepBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView text, @NonNull RatingStepProgressView progress) {
    this.rootView = rootView;
    this.title = title;
    this.text = text;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.progress;
      // The RatingStepProgressView type comes from this assignment, so a view with this ID of
      // another class fails here with a ClassCastException.
      RatingStepProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ViewDetailStepBinding((LinearLayout) rootView, title, text, progress);
    }
    // Only the break reaches this line, with id naming the first of title, text or progress that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
