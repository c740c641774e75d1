/*
 * Inflates or binds the incidents badge marker layout, a FrameLayout root holding a background
 * frame and a text view. Both inflate overloads finish by calling bind, which finds the two
 * children by id and throws, naming the id, if either one is absent.
 */
package ru.belnolor.rents_history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.rents_history.R;

/**
 * A view binding class for the layout file R.layout.view_map_badge_incidents_marker.
 */
public final class ViewMapBadgeIncidentsMarkerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout badgeBackground;
    @NonNull
    public final TextView badgeText;

    private ViewMapBadgeIncidentsMarkerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout badgeBackground, @NonNull TextView badgeText) {
        this.rootView = rootView;
        this.badgeBackground = badgeBackground;
        this.badgeText = badgeText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMapBadgeIncidentsMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout is inflated without a parent's layout params and is returned
        // detached from any view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMapBadgeIncidentsMarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and then adds the view itself when asked, so the
        // binding's root is the inflated view, not the parent that an attaching inflate would
        // return.
        View root = inflater.inflate(R.layout.view_map_badge_incidents_marker, parent, false);
        // parent must be non-null whenever attachToParent is true; a null parent then throws at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMapBadgeIncidentsMarkerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.badgeBackground;
            FrameLayout badgeBackground = ViewBindings.findChildViewById(rootView, id);
            if (badgeBackground == null) {
                break missingId;
            }
            id = R.id.badgeText;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }
            return new ViewMapBadgeIncidentsMarkerBinding((FrameLayout) rootView, badgeBackground, badgeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
