/*
 * Binds a FrameLayout root and the RideReviewCard component inside it. bind finds the card by the
 * ride_review_card id under the root, casts the root, and returns both in one binding. A missing
 * card ends in a NullPointerException naming the id.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.ride_review_card.RideReviewCard;

/**
 * Binding of R.layout.view_delegate_ride_review_card: rideReviewCard. Binds a FrameLayout root.
 */
public final class ViewDelegateRideReviewCardBinding implements ViewBinding {
  /**
   * Held as a FrameLayout, the type that getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RideReviewCard rideReviewCard;

  private ViewDelegateRideReviewCardBinding(@NonNull FrameLayout rootView, @NonNull RideReviewCard rideReviewCard) {
    this.rootView = rootView;
    this.rideReviewCard = rideReviewCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateRideReviewCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ride_review_card;
      RideReviewCard rideReviewCard = ViewBindings.findChildViewById(rootView, id);
      if (rideReviewCard == null) {
        break missingId;
      }

      return new ViewDelegateRideReviewCardBinding((FrameLayout) rootView, rideReviewCard);
    }
    // The labeled block returns on success, so this line runs only after the break for a missing
    // card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
