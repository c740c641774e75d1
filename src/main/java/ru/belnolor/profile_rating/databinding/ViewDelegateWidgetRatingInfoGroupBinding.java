/*
 * Wraps the widget info group delegate layout. bind finds the RatingWidgetInfoGroup by the id
 * group under a FrameLayout root, checks it, casts the root and builds the binding.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.FrameLayout;
import ru.belnolor.profile_rating.ui.common.view.RatingWidgetInfoGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.view_delegate_widget_rating_info_group.
 */
public final class ViewDelegateWidgetRatingInfoGroupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RatingWidgetInfoGroup group;

    private ViewDelegateWidgetRatingInfoGroupBinding(@NonNull FrameLayout rootView, @NonNull RatingWidgetInfoGroup group) {
        this.rootView = rootView;
        this.group = group;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDelegateWidgetRatingInfoGroupBinding bind(@NonNull View rootView) {
        // The plain id group is matched against the root and its descendants. The view found with
        // that id must be a RatingWidgetInfoGroup, or this assignment throws ClassCastException.
        RatingWidgetInfoGroup group = rootView.findViewById(R.id.group);
        if (group == null) {
            throw new NullPointerException("Missing required view in view_delegate_widget_rating_info_group");
        }
        return new ViewDelegateWidgetRatingInfoGroupBinding((FrameLayout) rootView, group);
    }
}
