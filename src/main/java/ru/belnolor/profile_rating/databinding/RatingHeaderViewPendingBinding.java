/*
 * Binds the pending header layout. bind finds a container, a title and two progress indicators of
 * the RatingPendingProgressIndicator type under a root. Only when all four exist does it create
 * the binding through the private constructor. Callers then update these views through the public
 * final fields, and getRoot returns the root that was bound.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import ru.belnolor.profile_rating.ui.rating_details.rating_header.progress_indicator.RatingPendingProgressIndicator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.rating_header_view_pending.
 */
public final class RatingHeaderViewPendingBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final RatingPendingProgressIndicator firstProgress;
    @NonNull
    public final RatingPendingProgressIndicator secondProgress;

    private RatingHeaderViewPendingBinding(@NonNull View rootView, @NonNull LinearLayout container, @NonNull TextView title, @NonNull RatingPendingProgressIndicator firstProgress, @NonNull RatingPendingProgressIndicator secondProgress) {
        this.rootView = rootView;
        this.container = container;
        this.title = title;
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingHeaderViewPendingBinding bind(@NonNull View rootView) {
        // Lookups run against the passed root and its children. The root itself is stored as a
        // View and is not required to be the container.
        LinearLayout container = rootView.findViewById(R.id.container);
        TextView title = rootView.findViewById(R.id.title);
        RatingPendingProgressIndicator firstProgress = rootView.findViewById(R.id.firstProgress);
        RatingPendingProgressIndicator secondProgress = rootView.findViewById(R.id.secondProgress);
        // If any of the four is absent, a NullPointerException naming the layout stops the bind,
        // so no field ever holds null.
        if (container == null || title == null || firstProgress == null || secondProgress == null) {
            throw new NullPointerException("Missing required view in rating_header_view_pending");
        }
        return new RatingHeaderViewPendingBinding(rootView, container, title, firstProgress, secondProgress);
    }
}
