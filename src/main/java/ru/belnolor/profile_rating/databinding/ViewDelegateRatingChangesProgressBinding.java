/*
 * Binds the rating changes progress row: an icon, a title, a description and a ProgressBar inside
 * a LinearLayout root. bind resolves all four by id and rejects the layout with a
 * NullPointerException if any is missing. Only then does it cast the root to LinearLayout and hand
 * everything to the private constructor.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.view_delegate_rating_changes_progress.
 */
public final class ViewDelegateRatingChangesProgressBinding implements ViewBinding {
    /**
     * Typed as LinearLayout rather than View, so getRoot gives callers LinearLayout methods
     * without a further cast.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivRatingIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final ProgressBar pbRatingChanges;

    private ViewDelegateRatingChangesProgressBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRatingIcon, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull ProgressBar pbRatingChanges) {
        this.rootView = rootView;
        this.ivRatingIcon = ivRatingIcon;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.pbRatingChanges = pbRatingChanges;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDelegateRatingChangesProgressBinding bind(@NonNull View rootView) {
        ImageView ivRatingIcon = rootView.findViewById(R.id.ivRatingIcon);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        TextView tvDescription = rootView.findViewById(R.id.tvDescription);
        ProgressBar pbRatingChanges = rootView.findViewById(R.id.pbRatingChanges);
        if (ivRatingIcon == null || tvTitle == null || tvDescription == null || pbRatingChanges == null) {
            throw new NullPointerException("Missing required view in view_delegate_rating_changes_progress");
        }
        // The cast comes after the null check, so a root that is not a LinearLayout throws
        // ClassCastException only once all four children were found.
        return new ViewDelegateRatingChangesProgressBinding((LinearLayout) rootView, ivRatingIcon, tvTitle, tvDescription, pbRatingChanges);
    }
}
