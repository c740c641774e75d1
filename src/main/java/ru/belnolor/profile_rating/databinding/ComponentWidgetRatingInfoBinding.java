/*
 * Holds the views of the rating info widget: bind finds a container, an icon, a badge icon, and
 * the title, subtitle and steps texts by id under the given root, throws NullPointerException when
 * any is missing, and otherwise stores them with the root.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.component_widget_rating_info.
 */
public final class ComponentWidgetRatingInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView steps;

    /**
     * Private, so each instance comes from bind with all six views already checked.
     */
    private ComponentWidgetRatingInfoBinding(@NonNull View rootView, @NonNull LinearLayout container, @NonNull ImageView icon, @NonNull ImageView badgeIcon, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView steps) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.badgeIcon = badgeIcon;
        this.title = title;
        this.subtitle = subtitle;
        this.steps = steps;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root passed to bind, which is kept apart from the container field.
        return rootView;
    }

    @NonNull
    public static ComponentWidgetRatingInfoBinding bind(@NonNull View rootView) {
        // container is looked up by id like the rest; the root itself stays in rootView and may be
        // a different view.
        LinearLayout container = rootView.findViewById(R.id.container);
        ImageView icon = rootView.findViewById(R.id.icon);
        ImageView badgeIcon = rootView.findViewById(R.id.badgeIcon);
        TextView title = rootView.findViewById(R.id.title);
        TextView subtitle = rootView.findViewById(R.id.subtitle);
        TextView steps = rootView.findViewById(R.id.steps);
        // Any one of the six missing views fails the whole bind, with one message naming the
        // layout.
        if (container == null || icon == null || badgeIcon == null || title == null || subtitle == null || steps == null) {
            throw new NullPointerException("Missing required view in component_widget_rating_info");
        }
        return new ComponentWidgetRatingInfoBinding(rootView, container, icon, badgeIcon, title, subtitle, steps);
    }
}
