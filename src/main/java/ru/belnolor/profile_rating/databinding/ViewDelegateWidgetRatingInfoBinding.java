/*
 * Wraps the rating info widget delegate layout, a FrameLayout root with one RatingWidgetInfo
 * child. bind finds that child by id and throws a NullPointerException naming the layout if it is
 * missing. Otherwise it casts the root and builds the binding, whose getRoot returns the cast
 * root.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.FrameLayout;
import ru.belnolor.profile_rating.ui.common.view.RatingWidgetInfo;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.view_delegate_widget_rating_info.
 */
public final class ViewDelegateWidgetRatingInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RatingWidgetInfo ratingWidgetInfo;

    private ViewDelegateWidgetRatingInfoBinding(@NonNull FrameLayout rootView, @NonNull RatingWidgetInfo ratingWidgetInfo) {
        this.rootView = rootView;
        this.ratingWidgetInfo = ratingWidgetInfo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDelegateWidgetRatingInfoBinding bind(@NonNull View rootView) {
        RatingWidgetInfo ratingWidgetInfo = rootView.findViewById(R.id.ratingWidgetInfo);
        if (ratingWidgetInfo == null) {
            throw new NullPointerException("Missing required view in view_delegate_widget_rating_info");
        }
        // The FrameLayout cast runs only after the child was found, so a wrong root type surfaces
        // as ClassCastException here.
        return new ViewDelegateWidgetRatingInfoBinding((FrameLayout) rootView, ratingWidgetInfo);
    }
}
