/*
 * Binds the route time marker layout, a FrameLayout root with one TextView. bind finds that text
 * view and casts the root. The inflate overloads create the tree from the layout and pass it to
 * bind, so every instance has passed the same check.
 */
package ru.belnolor.cars.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.cars.R;

/**
 * A view binding class for the layout file R.layout.view_route_time_marker.
 */
public final class ViewRouteTimeMarkerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootFrame;
    /**
     * Bound from the marker_text id.
     */
    @NonNull
    public final TextView timeText;

    private ViewRouteTimeMarkerBinding(@NonNull FrameLayout rootFrame,
            @NonNull TextView timeText) {
        this.rootFrame = rootFrame;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootFrame;
    }

    @NonNull
    public static ViewRouteTimeMarkerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.marker_text;
            // If marker_text is absent, the block breaks with id set to it, and the code below
            // throws a NullPointerException naming it.
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new ViewRouteTimeMarkerBinding((FrameLayout) rootView, timeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewRouteTimeMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRouteTimeMarkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the returned view, and a given parent only
        // supplies layout params. With attachToParent true, parent must be non-null for the
        // addView call.
        View root = inflater.inflate(R.layout.view_route_time_marker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
