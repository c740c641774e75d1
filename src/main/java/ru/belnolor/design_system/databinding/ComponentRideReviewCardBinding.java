/*
 * Collects a title text view and five image views from a layout under one root and stores them in
 * final fields. bind looks up the title first and then star1 to star5 in ascending order; a null
 * at any step ends the search and produces an exception naming that id. Each instance is built
 * from a fully resolved set of views, so callers can read every field without null checks.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;

/**
 * Binding of R.layout.component_ride_review_card: tvRideReviewCardTitle, ivRideReviewCardStar1, ivRideReviewCardStar2, ivRideReviewCardStar3, ivRideReviewCardStar4, ivRideReviewCardStar5. Binds the root of the merged layout.
 */
public final class ComponentRideReviewCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView tvRideReviewCardTitle;

  /**
   * The five star fields are separate members rather than an array, so code that handles them by
   * index has to map 1 to ivRideReviewCardStar1, and so on, itself.
   */
  @NonNull
  public final AppCompatImageView ivRideReviewCardStar1;

  @NonNull
  public final AppCompatImageView ivRideReviewCardStar2;

  @NonNull
  public final AppCompatImageView ivRideReviewCardStar3;

  @NonNull
  public final AppCompatImageView ivRideReviewCardStar4;

  @NonNull
  public final AppCompatImageView ivRideReviewCardStar5;

  /**
   * All five star parameters share the type AppCompatImageView, so their positions must match the
   * call in bind; a swapped pair compiles but binds each field to another star's view.
   */
  private ComponentRideReviewCardBinding(@NonNull View rootView, @NonNull AppCompatTextView tvRideReviewCardTitle, @NonNull AppCompatImageView ivRideReviewCardStar1, @NonNull AppCompatImageView ivRideReviewCardStar2, @NonNull AppCompatImageView ivRideReviewCardStar3, @NonNull AppCompatImageView ivRideReviewCardStar4, @NonNull AppCompatImageView ivRideReviewCardStar5) {
    this.rootView = rootView;
    this.tvRideReviewCardTitle = tvRideReviewCardTitle;
    this.ivRideReviewCardStar1 = ivRideReviewCardStar1;
    this.ivRideReviewCardStar2 = ivRideReviewCardStar2;
    this.ivRideReviewCardStar3 = ivRideReviewCardStar3;
    this.ivRideReviewCardStar4 = ivRideReviewCardStar4;
    this.ivRideReviewCardStar5 = ivRideReviewCardStar5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRideReviewCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_ride_review_card_title;
      AppCompatTextView tvRideReviewCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRideReviewCardTitle == null) {
        break missingId;
      }

      id = R.id.iv_ride_review_card_star1;
      AppCompatImageView ivRideReviewCardStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRideReviewCardStar1 == null) {
        break missingId;
      }

      id = R.id.iv_ride_review_card_star2;
      AppCompatImageView ivRideReviewCardStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRideReviewCardStar2 == null) {
        break missingId;
      }

      // If stars 1 and 2 are found but star3 is not, the block is left here with id set to
      // iv_ride_review_card_star3; star4 and star5 are never searched, even when they are also
      // absent.
      id = R.id.iv_ride_review_card_star3;
      AppCompatImageView ivRideReviewCardStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRideReviewCardStar3 == null) {
        break missingId;
      }

      id = R.id.iv_ride_review_card_star4;
      AppCompatImageView ivRideReviewCardStar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivRideReviewCardStar4 == null) {
        break missingId;
      }

      id = R.id.iv_ride_review_card_star5;
      AppCompatImageView ivRideReviewCardStar5 = ViewBindings.findChildViewById(rootView, id);
      if (ivRideReviewCardStar5 == null) {
        break missingId;
      }

      return new ComponentRideReviewCardBinding(rootView, tvRideReviewCardTitle, ivRideReviewCardStar1, ivRideReviewCardStar2, ivRideReviewCardStar3, ivRideReviewCardStar4, ivRideReviewCardStar5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName runs only here, after a failed lookup, so a successful bind does no resource
    // name resolution.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
