/*
 * Wraps the bad ride group delegate layout, whose root is a FrameLayout holding a
 * RatingBadRideGroupList. bind resolves that list by id, checks it, then casts the root and builds
 * the binding. getRoot returns the cast root.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.FrameLayout;
import ru.belnolor.profile_rating.ui.rating_details.view.RatingBadRideGroupList;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.view_delegate_rating_bad_ride_group.
 */
public final class ViewDelegateRatingBadRideGroupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RatingBadRideGroupList ratingBadRideGroupList;

    private ViewDelegateRatingBadRideGroupBinding(@NonNull FrameLayout rootView, @NonNull RatingBadRideGroupList ratingBadRideGroupList) {
        this.rootView = rootView;
        this.ratingBadRideGroupList = ratingBadRideGroupList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDelegateRatingBadRideGroupBinding bind(@NonNull View rootView) {
        RatingBadRideGroupList ratingBadRideGroupList = rootView.findViewById(R.id.ratingBadRideGroupList);
        if (ratingBadRideGroupList == null) {
            throw new NullPointerException("Missing required view in view_delegate_rating_bad_ride_group");
        }
        // The cast assumes the root view is a FrameLayout. Binding any other root throws
        // ClassCastException here, after the child lookup has already succeeded.
        return new ViewDelegateRatingBadRideGroupBinding((FrameLayout) rootView, ratingBadRideGroupList);
    }
}
