/*
 * Holds the views of the bad ride layout: bind looks up the date text, model text and render image
 * by id under the given root, throws NullPointerException if any is missing, and otherwise stores
 * them with the root, which getRoot returns.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.component_rating_bad_ride.
 */
public final class ComponentRatingBadRideBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView modelText;
    @NonNull
    public final ImageView renderImageView;

    /**
     * Private, so bind is the only way to get an instance and its view fields are never null.
     */
    private ComponentRatingBadRideBinding(@NonNull View rootView, @NonNull TextView dateText, @NonNull TextView modelText, @NonNull ImageView renderImageView) {
        this.rootView = rootView;
        this.dateText = dateText;
        this.modelText = modelText;
        this.renderImageView = renderImageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentRatingBadRideBinding bind(@NonNull View rootView) {
        // findViewById searches the root itself and all its descendants, so a matching id anywhere
        // in that tree is accepted.
        TextView dateText = rootView.findViewById(R.id.dateText);
        TextView modelText = rootView.findViewById(R.id.modelText);
        ImageView renderImageView = rootView.findViewById(R.id.renderImageView);
        // One check covers all three lookups, so the message names the layout but not which view
        // is missing.
        if (dateText == null || modelText == null || renderImageView == null) {
            throw new NullPointerException("Missing required view in component_rating_bad_ride");
        }
        return new ComponentRatingBadRideBinding(rootView, dateText, modelText, renderImageView);
    }
}
