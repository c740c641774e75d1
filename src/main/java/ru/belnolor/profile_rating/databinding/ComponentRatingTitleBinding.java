/*
 * Holds the rating title layout's single text view: bind finds it by id under the given root,
 * throws NullPointerException if it is absent, and otherwise wraps it with the root.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.component_rating_title.
 */
public final class ComponentRatingTitleBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView title;

    private ComponentRatingTitleBinding(@NonNull View rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentRatingTitleBinding bind(@NonNull View rootView) {
        TextView title = rootView.findViewById(R.id.title);
        // A null title means the bound layout lacks R.id.title; binding stops here with an
        // exception instead of returning a half-filled object.
        if (title == null) {
            throw new NullPointerException("Missing required view in component_rating_title");
        }
        return new ComponentRatingTitleBinding(rootView, title);
    }
}
