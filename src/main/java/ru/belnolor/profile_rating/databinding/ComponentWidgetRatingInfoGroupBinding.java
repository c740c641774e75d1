/*
 * Binds the rating widget info group layout, whose one required view is a
 * RatingWidgetInfoGroupList: bind finds it by id under the root, throws NullPointerException when
 * it is absent, and otherwise keeps it with the root.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import ru.belnolor.profile_rating.ui.common.view.RatingWidgetInfoGroupList;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.component_widget_rating_info_group.
 */
public final class ComponentWidgetRatingInfoGroupBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RatingWidgetInfoGroupList ratingWidgetInfoGroupList;

    /**
     * Private: instances come only from bind.
     */
    private ComponentWidgetRatingInfoGroupBinding(@NonNull View rootView, @NonNull RatingWidgetInfoGroupList ratingWidgetInfoGroupList) {
        this.rootView = rootView;
        this.ratingWidgetInfoGroupList = ratingWidgetInfoGroupList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentWidgetRatingInfoGroupBinding bind(@NonNull View rootView) {
        // The generic findViewById result is cast on assignment, so a view of another class under
        // this id throws ClassCastException here, before the null check.
        RatingWidgetInfoGroupList ratingWidgetInfoGroupList = rootView.findViewById(R.id.ratingWidgetInfoGroupList);
        if (ratingWidgetInfoGroupList == null) {
            throw new NullPointerException("Missing required view in component_widget_rating_info_group");
        }
        return new ComponentWidgetRatingInfoGroupBinding(rootView, ratingWidgetInfoGroupList);
    }
}
