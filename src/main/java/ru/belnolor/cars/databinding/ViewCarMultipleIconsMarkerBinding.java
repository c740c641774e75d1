/*
 * Binds the car marker layout, which holds two LinearLayoutCompat rows and a text view under a
 * ConstraintLayout root. bind looks up the rows and then the text, stopping at the first missing
 * view, and wraps them together with the root. The two inflate overloads create the tree from the
 * layout and hand it to bind.
 */
package ru.belnolor.cars.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.cars.R;

/**
 * A view binding class for the layout file R.layout.view_car_multiple_icons_marker.
 */
public final class ViewCarMultipleIconsMarkerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayoutCompat firstIconsLayout;
    @NonNull
    public final LinearLayoutCompat secondIconsLayout;
    /**
     * Bound from the marker_text id, not from an id that matches the field name.
     * ViewRouteTimeMarkerBinding looks up the same id, but each lookup searches only under its own
     * root.
     */
    @NonNull
    public final TextView countText;

    private ViewCarMultipleIconsMarkerBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayoutCompat firstIconsLayout,
            @NonNull LinearLayoutCompat secondIconsLayout, @NonNull TextView countText) {
        this.rootLayout = rootLayout;
        this.firstIconsLayout = firstIconsLayout;
        this.secondIconsLayout = secondIconsLayout;
        this.countText = countText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewCarMultipleIconsMarkerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.first_icons_layout;
            // The assignment fixes the expected class, so a view with this id but another class
            // fails with ClassCastException rather than the missing-view exception.
            LinearLayoutCompat firstIconsLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstIconsLayout == null) {
                break missingId;
            }

            id = R.id.second_icons_layout;
            LinearLayoutCompat secondIconsLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondIconsLayout == null) {
                break missingId;
            }

            id = R.id.marker_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // The root is cast only after all three children are found, so a missing child is
            // reported before a wrong root type.
            return new ViewCarMultipleIconsMarkerBinding((ConstraintLayout) rootView,
                    firstIconsLayout, secondIconsLayout, countText);
        }
        // id holds the last value written before the break, which is the first missing view in
        // lookup order. For example, with only second_icons_layout absent, the first lookup
        // passes, the second writes R.id.second_icons_layout and breaks, and that name is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewCarMultipleIconsMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent, so the view stays detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCarMultipleIconsMarkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root, and attaching is done
        // by addView below. That call needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_car_multiple_icons_marker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
