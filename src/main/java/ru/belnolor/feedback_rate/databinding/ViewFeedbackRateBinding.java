/*
 * View binding for view_feedback_rate.xml. bind either returns a complete binding or throws; there
 * is no partially bound result.
 */
package ru.belnolor.feedback_rate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.feedback_rate.ui.widget.FeedbackRateWidget;

import ru.belnolor.feedback_rate.R;

/**
 * Binds view_feedback_rate.xml: a FrameLayout root holding feedbackRateWidget.
 */
public final class ViewFeedbackRateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FeedbackRateWidget feedbackRateWidget;

  private ViewFeedbackRateBinding(@NonNull FrameLayout rootView, @NonNull FeedbackRateWidget feedbackRateWidget) {
    this.rootView = rootView;
    this.feedbackRateWidget = feedbackRateWidget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackRateBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block keeps id set to the view being looked up, so a missing child breaks out
    // to one shared error path that names that id.
    missingId: {
      id = R.id.feedback_rate_widget;
      FeedbackRateWidget feedbackRateWidget = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRateWidget == null) {
        break missingId;
      }

      // Reached only once the widget is found; the root is cast to FrameLayout, so any other root
      // type throws ClassCastException.
      return new ViewFeedbackRateBinding((FrameLayout) rootView, feedbackRateWidget);
    }
    // Turns the numeric id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
