/*
 * Holds the views of the info widget checklist layout: bind finds the icon image and the text by
 * id under the given root, throws NullPointerException when either is missing, and otherwise wraps
 * them with the root returned by getRoot.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.component_rating_info_widget_checklist.
 */
public final class ComponentRatingInfoWidgetChecklistBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView text;

    /**
     * Private, so every instance comes from bind with both views already checked.
     */
    private ComponentRatingInfoWidgetChecklistBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentRatingInfoWidgetChecklistBinding bind(@NonNull View rootView) {
        ImageView icon = rootView.findViewById(R.id.icon);
        TextView text = rootView.findViewById(R.id.text);
        // The message names only the layout, not which of the two ids failed.
        if (icon == null || text == null) {
            throw new NullPointerException("Missing required view in component_rating_info_widget_checklist");
        }
        return new ComponentRatingInfoWidgetChecklistBinding(rootView, icon, text);
    }
}
