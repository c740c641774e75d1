/*
 * Binds the rating details screen, a CoordinatorLayout root holding the rating header, a bottom
 * sheet with its background view, a recycler view and a lock-screen loader: bind finds these five
 * views by id, throws NullPointerException when any is absent, and otherwise wraps them together
 * with the cast root.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import ru.belnolor.profile_rating.ui.rating_details.rating_header.RatingHeader;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.fragment_rating_details.
 */
public final class FragmentRatingDetailsBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout, so getRoot returns it without a cast.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final RatingHeader ratingHeader;
    @NonNull
    public final FrameLayout bottomSheet;
    @NonNull
    public final View sheetBackground;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout lockScreenLoader;

    /**
     * Private; bind is the only way to create one.
     */
    private FragmentRatingDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull RatingHeader ratingHeader, @NonNull FrameLayout bottomSheet, @NonNull View sheetBackground, @NonNull RecyclerView recyclerView, @NonNull FrameLayout lockScreenLoader) {
        this.rootView = rootView;
        this.ratingHeader = ratingHeader;
        this.bottomSheet = bottomSheet;
        this.sheetBackground = sheetBackground;
        this.recyclerView = recyclerView;
        this.lockScreenLoader = lockScreenLoader;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRatingDetailsBinding bind(@NonNull View rootView) {
        RatingHeader ratingHeader = rootView.findViewById(R.id.ratingHeader);
        FrameLayout bottomSheet = rootView.findViewById(R.id.bottomSheet);
        View sheetBackground = rootView.findViewById(R.id.sheetBackground);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        FrameLayout lockScreenLoader = rootView.findViewById(R.id.lockScreenLoader);
        // All five lookups are checked together, so one missing id fails the bind with a message
        // naming only the layout.
        if (ratingHeader == null || bottomSheet == null || sheetBackground == null || recyclerView == null || lockScreenLoader == null) {
            throw new NullPointerException("Missing required view in fragment_rating_details");
        }
        // The root cast expects the layout's top view to be a CoordinatorLayout; any other root
        // type throws ClassCastException even though every child was found.
        return new FragmentRatingDetailsBinding((CoordinatorLayout) rootView, ratingHeader, bottomSheet, sheetBackground, recyclerView, lockScreenLoader);
    }
}
