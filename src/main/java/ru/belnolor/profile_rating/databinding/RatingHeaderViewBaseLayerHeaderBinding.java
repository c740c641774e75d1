/*
 * Binds the base header layer of the rating header: bind finds a MotionLayout, the title, level
 * and subtitle texts, the level badge with its icon and badge text by id under the given root,
 * throws NullPointerException when any is missing, and otherwise stores all seven with the root.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.motion.widget.MotionLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.rating_header_view_base_layer_header.
 */
public final class RatingHeaderViewBaseLayerHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView level;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final LinearLayout levelBadge;
    @NonNull
    public final ImageView levelIcon;
    @NonNull
    public final TextView levelBadgeText;

    /**
     * Private, so all seven views are non-null once bind returns an instance.
     */
    private RatingHeaderViewBaseLayerHeaderBinding(@NonNull View rootView, @NonNull MotionLayout motionLayout, @NonNull TextView title, @NonNull TextView level, @NonNull TextView subtitle, @NonNull LinearLayout levelBadge, @NonNull ImageView levelIcon, @NonNull TextView levelBadgeText) {
        this.rootView = rootView;
        this.motionLayout = motionLayout;
        this.title = title;
        this.level = level;
        this.subtitle = subtitle;
        this.levelBadge = levelBadge;
        this.levelIcon = levelIcon;
        this.levelBadgeText = levelBadgeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the view passed to bind, typed only as View.
        return rootView;
    }

    @NonNull
    public static RatingHeaderViewBaseLayerHeaderBinding bind(@NonNull View rootView) {
        // Each lookup searches the whole tree under the root, the root included; with duplicate
        // ids, the first match in traversal order is taken.
        MotionLayout motionLayout = rootView.findViewById(R.id.motionLayout);
        TextView title = rootView.findViewById(R.id.title);
        TextView level = rootView.findViewById(R.id.level);
        TextView subtitle = rootView.findViewById(R.id.subtitle);
        LinearLayout levelBadge = rootView.findViewById(R.id.levelBadge);
        ImageView levelIcon = rootView.findViewById(R.id.levelIcon);
        TextView levelBadgeText = rootView.findViewById(R.id.levelBadgeText);
        // A single check for all seven views: any missing one stops the bind with one message
        // naming the layout, not the view.
        if (motionLayout == null || title == null || level == null || subtitle == null || levelBadge == null || levelIcon == null || levelBadgeText == null) {
            throw new NullPointerException("Missing required view in rating_header_view_base_layer_header");
        }
        return new RatingHeaderViewBaseLayerHeaderBinding(rootView, motionLayout, title, level, subtitle, levelBadge, levelIcon, levelBadgeText);
    }
}
