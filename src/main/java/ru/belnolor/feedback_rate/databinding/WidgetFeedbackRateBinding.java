/*
 * View binding for widget_feedback_rate.xml, whose bind either returns a full binding or throws.
 */
package ru.belnolor.feedback_rate.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.design_system.components.ride_review_card.RideReviewCard;

import ru.belnolor.feedback_rate.R;

/**
 * Binds widget_feedback_rate.xml: a View root holding rideReviewCard.
 */
public final class WidgetFeedbackRateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RideReviewCard rideReviewCard;

  private WidgetFeedbackRateBinding(@NonNull View rootView, @NonNull RideReviewCard rideReviewCard) {
    this.rootView = rootView;
    this.rideReviewCard = rideReviewCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFeedbackRateBinding bind(@NonNull View rootView) {
    int id;
    // A missing ride review card breaks out of this block to the error path, with id still holding
    // the looked-up resource.
    missingId: {
      id = R.id.ride_review_card;
      RideReviewCard rideReviewCard = ViewBindings.findChildViewById(rootView, id);
      if (rideReviewCard == null) {
        break missingId;
      }

      // The root is kept as a plain View, so bind accepts a root of any view type.
      return new WidgetFeedbackRateBinding(rootView, rideReviewCard);
    }
    // The NullPointerException names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
