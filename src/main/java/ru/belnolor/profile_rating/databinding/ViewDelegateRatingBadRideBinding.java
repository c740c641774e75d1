/*
 * Wraps the bad ride delegate layout. bind finds the RatingBadRide child by id and stores it with
 * the root, which it casts to FrameLayout so getRoot can return that narrower type.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.FrameLayout;
import ru.belnolor.profile_rating.ui.rating_details.view.RatingBadRide;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.view_delegate_rating_bad_ride.
 */
public final class ViewDelegateRatingBadRideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RatingBadRide ratingBadRide;

    private ViewDelegateRatingBadRideBinding(@NonNull FrameLayout rootView, @NonNull RatingBadRide ratingBadRide) {
        this.rootView = rootView;
        this.ratingBadRide = ratingBadRide;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDelegateRatingBadRideBinding bind(@NonNull View rootView) {
        // The child is checked before the cast. A missing child gives a NullPointerException; a
        // found child with a root that is not a FrameLayout gives a ClassCastException.
        RatingBadRide ratingBadRide = rootView.findViewById(R.id.ratingBadRide);
        if (ratingBadRide == null) {
            throw new NullPointerException("Missing required view in view_delegate_rating_bad_ride");
        }
        return new ViewDelegateRatingBadRideBinding((FrameLayout) rootView, ratingBadRide);
    }
}
