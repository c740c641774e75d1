/*
 * Binds the rating header's swipe controller layout: bind finds its MotionLayout by id under the
 * given root, throws NullPointerException if it is absent, and otherwise keeps it with the root.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import androidx.constraintlayout.motion.widget.MotionLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.rating_header_motion_swipe_controller.
 */
public final class RatingHeaderMotionSwipeControllerBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * Found by id under the root; it may be the root itself, since findViewById also matches the
     * view it is called on.
     */
    @NonNull
    public final MotionLayout motionLayout;

    private RatingHeaderMotionSwipeControllerBinding(@NonNull View rootView, @NonNull MotionLayout motionLayout) {
        this.rootView = rootView;
        this.motionLayout = motionLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingHeaderMotionSwipeControllerBinding bind(@NonNull View rootView) {
        MotionLayout motionLayout = rootView.findViewById(R.id.motionLayout);
        // Reached only when no view carries R.id.motionLayout.
        if (motionLayout == null) {
            throw new NullPointerException("Missing required view in rating_header_motion_swipe_controller");
        }
        return new RatingHeaderMotionSwipeControllerBinding(rootView, motionLayout);
    }
}
