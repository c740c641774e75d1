/*
 * Holds the cancel and ride buttons of the actions layout. bind finds each one by id, cancel
 * first, and throws naming the first one not found.
 */
package ru.belnolor.review.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.review.R;

/**
 * Binds view_review_actions.xml (merged into ReviewActionsView): cancelButton and rideButton.
 */
public final class ViewReviewActionsBinding implements ViewBinding {
  /**
   * The root is kept as a plain View, not cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button rideButton;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private ViewReviewActionsBinding(@NonNull View rootView, @NonNull Button cancelButton, @NonNull Button rideButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.rideButton = rideButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException when either button is missing.
   */
  @NonNull
  public static ViewReviewActionsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error names the button not found.
    int id;
    // A break skips the return and falls through to the throw.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.ride_button;
      Button rideButton = ViewBindings.findChildViewById(rootView, id);
      if (rideButton == null) {
        break missingId;
      }
      // The root is stored as passed, with no cast.
      return new ViewReviewActionsBinding(rootView, cancelButton, rideButton);
    }
    // The full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
