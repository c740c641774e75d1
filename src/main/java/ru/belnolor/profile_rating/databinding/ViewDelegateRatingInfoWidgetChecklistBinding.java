/*
 * Wraps the checklist delegate layout. bind finds the RatingInfoWidgetChecklist by the id
 * checklist and fails with a NullPointerException naming the layout if it is absent. Otherwise it
 * casts the root to FrameLayout and stores both.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.FrameLayout;
import ru.belnolor.profile_rating.ui.common.view.RatingInfoWidgetChecklist;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.view_delegate_rating_info_widget_checklist.
 */
public final class ViewDelegateRatingInfoWidgetChecklistBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RatingInfoWidgetChecklist checklist;

    private ViewDelegateRatingInfoWidgetChecklistBinding(@NonNull FrameLayout rootView, @NonNull RatingInfoWidgetChecklist checklist) {
        this.rootView = rootView;
        this.checklist = checklist;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDelegateRatingInfoWidgetChecklistBinding bind(@NonNull View rootView) {
        RatingInfoWidgetChecklist checklist = rootView.findViewById(R.id.checklist);
        if (checklist == null) {
            throw new NullPointerException("Missing required view in view_delegate_rating_info_widget_checklist");
        }
        // getRoot returns this cast FrameLayout, the same object passed to bind, so a root of
        // another type throws ClassCastException here.
        return new ViewDelegateRatingInfoWidgetChecklistBinding((FrameLayout) rootView, checklist);
    }
}
