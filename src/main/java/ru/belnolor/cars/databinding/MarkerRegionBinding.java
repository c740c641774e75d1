/*
 * Binds the region marker layout, a FrameLayout root holding one TextView. bind checks for that
 * text view and casts the root. The inflate overloads build the tree from the layout and route it
 * through bind.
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
 * A view binding class for the layout file R.layout.marker_region.
 */
public final class MarkerRegionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    public final TextView regionText;

    private MarkerRegionBinding(@NonNull FrameLayout rootFrame, @NonNull TextView regionText) {
        this.rootFrame = rootFrame;
        this.regionText = regionText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootFrame;
    }

    @NonNull
    public static MarkerRegionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.region_text;
            // If region_text is absent, the block breaks with id still set to it, and the code
            // below the block reports that resource name in a NullPointerException.
            TextView regionText = ViewBindings.findChildViewById(rootView, id);
            if (regionText == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout. A root of any other class fails with
            // ClassCastException.
            return new MarkerRegionBinding((FrameLayout) rootView, regionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MarkerRegionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarkerRegionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself, and a given parent
        // only contributes layout params. With attachToParent true, the parent must be non-null,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.marker_region, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
