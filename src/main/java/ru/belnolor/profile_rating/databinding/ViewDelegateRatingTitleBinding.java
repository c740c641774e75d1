/*
 * Wraps the title delegate layout. bind finds a RatingTitle under a FrameLayout root, checks it
 * and stores both; getRoot returns the cast root.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.FrameLayout;
import ru.belnolor.profile_rating.ui.common.view.RatingTitle;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.view_delegate_rating_title.
 */
public final class ViewDelegateRatingTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RatingTitle title;

    private ViewDelegateRatingTitleBinding(@NonNull FrameLayout rootView, @NonNull RatingTitle title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDelegateRatingTitleBinding bind(@NonNull View rootView) {
        // The lookup uses the id ratingTitle, not title. Renaming the field leaves the id
        // untouched, and a layout whose view only has the id title fails to bind.
        RatingTitle title = rootView.findViewById(R.id.ratingTitle);
        if (title == null) {
            throw new NullPointerException("Missing required view in view_delegate_rating_title");
        }
        return new ViewDelegateRatingTitleBinding((FrameLayout) rootView, title);
    }
}
