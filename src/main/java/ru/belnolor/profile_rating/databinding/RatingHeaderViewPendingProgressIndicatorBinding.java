/*
 * Binds one pending progress row: a Material LinearProgressIndicator, a guideline and a label,
 * each found by id under the given root. bind checks all three before calling the private
 * constructor, and getRoot returns the same root view unchanged.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.Guideline;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.rating_header_view_pending_progress_indicator.
 */
public final class RatingHeaderViewPendingProgressIndicatorBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearProgressIndicator progressIndicator;
    /**
     * A Guideline is a ConstraintLayout helper that is not drawn. It is still required here, so a
     * layout without it fails to bind.
     */
    @NonNull
    public final Guideline progressGuideline;
    @NonNull
    public final TextView progressLabel;

    private RatingHeaderViewPendingProgressIndicatorBinding(@NonNull View rootView, @NonNull LinearProgressIndicator progressIndicator, @NonNull Guideline progressGuideline, @NonNull TextView progressLabel) {
        this.rootView = rootView;
        this.progressIndicator = progressIndicator;
        this.progressGuideline = progressGuideline;
        this.progressLabel = progressLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingHeaderViewPendingProgressIndicatorBinding bind(@NonNull View rootView) {
        LinearProgressIndicator progressIndicator = rootView.findViewById(R.id.progressIndicator);
        Guideline progressGuideline = rootView.findViewById(R.id.progressGuideline);
        TextView progressLabel = rootView.findViewById(R.id.progressLabel);
        // Fails with a NullPointerException naming the layout when any one of the three views is
        // missing; nothing is constructed in that case.
        if (progressIndicator == null || progressGuideline == null || progressLabel == null) {
            throw new NullPointerException("Missing required view in rating_header_view_pending_progress_indicator");
        }
        return new RatingHeaderViewPendingProgressIndicatorBinding(rootView, progressIndicator, progressGuideline, progressLabel);
    }
}
