/*
 * Holds direct references to the level info header's views so callers reach them without repeated
 * lookups. The static bind method resolves each child by id under a given root, refuses to build
 * the binding unless all nine are found, and passes them with the root into the private
 * constructor. getRoot then hands back that same root. Every reference is final and set once, so
 * the binding reflects the view tree as it was at bind time.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.rating_header_view_level_info.
 */
public final class RatingHeaderViewLevelInfoBinding implements ViewBinding {
    /**
     * The root is kept as a plain View, so bind accepts any view type as the root and never casts
     * it.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final View viewBackground;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final TextView levelNumber;
    @NonNull
    public final TextView topLabel;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView hint;
    @NonNull
    public final TextView bottomLabel;

    private RatingHeaderViewLevelInfoBinding(@NonNull View rootView, @NonNull MotionLayout motionLayout, @NonNull View viewBackground, @NonNull Guideline guideline, @NonNull TextView levelNumber, @NonNull TextView topLabel, @NonNull TextView title, @NonNull TextView description, @NonNull TextView hint, @NonNull TextView bottomLabel) {
        this.rootView = rootView;
        this.motionLayout = motionLayout;
        this.viewBackground = viewBackground;
        this.guideline = guideline;
        this.levelNumber = levelNumber;
        this.topLabel = topLabel;
        this.title = title;
        this.description = description;
        this.hint = hint;
        this.bottomLabel = bottomLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Each lookup uses findViewById, which checks the root itself and then its descendants, so
     * these views may sit at any depth under the root.
     */
    @NonNull
    public static RatingHeaderViewLevelInfoBinding bind(@NonNull View rootView) {
        MotionLayout motionLayout = rootView.findViewById(R.id.motionLayout);
        View viewBackground = rootView.findViewById(R.id.viewBackground);
        Guideline guideline = rootView.findViewById(R.id.guideline);
        TextView levelNumber = rootView.findViewById(R.id.levelNumber);
        TextView topLabel = rootView.findViewById(R.id.topLabel);
        TextView title = rootView.findViewById(R.id.title);
        TextView description = rootView.findViewById(R.id.description);
        TextView hint = rootView.findViewById(R.id.hint);
        TextView bottomLabel = rootView.findViewById(R.id.bottomLabel);
        // One missing view fails the whole bind with a NullPointerException naming the layout,
        // rather than leaving a null in a field declared NonNull. The message does not say which
        // of the nine ids was absent.
        if (motionLayout == null || viewBackground == null || guideline == null || levelNumber == null || topLabel == null || title == null || description == null || hint == null || bottomLabel == null) {
            throw new NullPointerException("Missing required view in rating_header_view_level_info");
        }
        return new RatingHeaderViewLevelInfoBinding(rootView, motionLayout, viewBackground, guideline, levelNumber, topLabel, title, description, hint, bottomLabel);
    }
}
