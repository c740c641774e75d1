/*
 * Binds the POI marker layout, an icon under a ConstraintLayout root. bind resolves the icon and
 * reuses the root as poiContainer. Both inflate overloads build the view tree from the layout and
 * then hand it to bind, so every path ends in the same check.
 */
package ru.belnolor.cars.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.cars.R;

/**
 * A view binding class for the layout file R.layout.marker_poi.
 */
public final class MarkerPoiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView poiIcon;
    @NonNull
    public final ConstraintLayout poiContainer;

    private MarkerPoiBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView poiIcon,
            @NonNull ConstraintLayout poiContainer) {
        this.rootLayout = rootLayout;
        this.poiIcon = poiIcon;
        this.poiContainer = poiContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MarkerPoiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.poi_icon;
            ImageView poiIcon = ViewBindings.findChildViewById(rootView, id);
            if (poiIcon == null) {
                break missingId;
            }

            // poiContainer is the root itself, obtained by cast, so it is the same
            // ConstraintLayout that getRoot returns. A root of another class throws
            // ClassCastException.
            ConstraintLayout poiContainer = (ConstraintLayout) rootView;

            return new MarkerPoiBinding((ConstraintLayout) rootView, poiIcon, poiContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MarkerPoiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarkerPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root instead of
        // the parent, while a non-null parent still supplies layout params. When attachToParent is
        // true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.marker_poi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
