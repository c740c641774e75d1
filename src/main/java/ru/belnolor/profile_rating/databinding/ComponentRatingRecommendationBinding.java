/*
 * Holds the views of the rating recommendation layout: bind finds the icon image and the title
 * text by id under the given root, throws NullPointerException when either is missing, and
 * otherwise keeps them with the root that getRoot returns.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.component_rating_recommendation.
 */
public final class ComponentRatingRecommendationBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;

    /**
     * Private, so instances come only from bind, with both views checked non-null.
     */
    private ComponentRatingRecommendationBinding(@NonNull View rootView, @NonNull ImageView iconImage, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentRatingRecommendationBinding bind(@NonNull View rootView) {
        // Lookups use findViewById, which matches the root itself as well as its descendants.
        ImageView iconImage = rootView.findViewById(R.id.iconImage);
        TextView titleText = rootView.findViewById(R.id.titleText);
        if (iconImage == null || titleText == null) {
            throw new NullPointerException("Missing required view in component_rating_recommendation");
        }
        return new ComponentRatingRecommendationBinding(rootView, iconImage, titleText);
    }
}
