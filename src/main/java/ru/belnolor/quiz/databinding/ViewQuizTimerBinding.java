/*
 * Gives typed access to the timer's ProgressBar, progress, and TextView, time. bind finds both in
 * that order and throws a NullPointerException naming the first one absent.
 */
package ru.belnolor.quiz.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.quiz.R;

/**
 * Binds the quiz timer's bar and seconds.
 */
public final class ViewQuizTimerBinding implements ViewBinding {
  /**
   * Typed as plain View, unlike the other bindings, so bind accepts any root type without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView time;

  private ViewQuizTimerBinding(@NonNull View rootView, @NonNull ProgressBar progress, @NonNull TextView time) {
    this.rootView = rootView;
    this.progress = progress;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuizTimerBinding bind(@NonNull View rootView) {
    int id;
    // If both children are absent, only progress is named, because the lookup stops at the first
    // failure.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ViewQuizTimerBinding(rootView, progress, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
