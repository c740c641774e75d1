/*
 * Binds the POI hint marker layout: an icon and an AccurateWidthTextView label under a
 * ConstraintLayout root. bind casts the root first, then looks up the two children in order and
 * throws with the name of the first one that is missing. The inflate overloads create the tree
 * from the layout and pass it to bind, so each instance has passed the same checks.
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
import ru.belnolor.components.view.AccurateWidthTextView;

/**
 * A view binding class for the layout file R.layout.marker_poi_hint.
 */
public final class MarkerPoiHintBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The root view itself, the same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final ImageView hintIcon;
    @NonNull
    public final AccurateWidthTextView hintLabel;

    private MarkerPoiHintBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout containerLayout, @NonNull ImageView hintIcon,
            @NonNull AccurateWidthTextView hintLabel) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.hintIcon = hintIcon;
        this.hintLabel = hintLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MarkerPoiHintBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup and does not set id. A root of another class
            // therefore fails with ClassCastException before any child is checked.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.hint_icon;
            // If both children are missing, only hint_icon is reported, because the block is left
            // at the first null.
            ImageView hintIcon = ViewBindings.findChildViewById(rootView, id);
            if (hintIcon == null) {
                break missingId;
            }

            id = R.id.hint_label;
            AccurateWidthTextView hintLabel = ViewBindings.findChildViewById(rootView, id);
            if (hintLabel == null) {
                break missingId;
            }

            return new MarkerPoiHintBinding((ConstraintLayout) rootView, containerLayout,
                    hintIcon, hintLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MarkerPoiHintBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached view with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarkerPoiHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater keeps the returned view the layout root, and attaching is
        // done afterwards with addView. A non-null parent is therefore needed when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.marker_poi_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
