/*
 * Wraps the recommendation delegate layout, whose FrameLayout root holds a RatingRecommendation
 * found by id. bind refuses with a NullPointerException naming the layout if that child is absent.
 * Otherwise it casts the root and builds the binding through the private constructor.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.FrameLayout;
import ru.belnolor.profile_rating.ui.rating_details.view.RatingRecommendation;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.view_delegate_rating_recommendation.
 */
public final class ViewDelegateRatingRecommendationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RatingRecommendation ratingRecommendation;

    private ViewDelegateRatingRecommendationBinding(@NonNull FrameLayout rootView, @NonNull RatingRecommendation ratingRecommendation) {
        this.rootView = rootView;
        this.ratingRecommendation = ratingRecommendation;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDelegateRatingRecommendationBinding bind(@NonNull View rootView) {
        // findViewById searches the root and its descendants, so the RatingRecommendation may sit
        // at any depth under the root.
        RatingRecommendation ratingRecommendation = rootView.findViewById(R.id.ratingRecommendation);
        if (ratingRecommendation == null) {
            throw new NullPointerException("Missing required view in view_delegate_rating_recommendation");
        }
        return new ViewDelegateRatingRecommendationBinding((FrameLayout) rootView, ratingRecommendation);
    }
}
