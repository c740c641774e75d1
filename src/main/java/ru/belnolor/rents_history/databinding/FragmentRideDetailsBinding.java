/*
 * Holds typed references to the trip details layout's root frame and its five child views, found
 * once by id so callers never search the hierarchy again. The private constructor is reached only
 * through bind, which looks up each id in a fixed order and passes all five views in together.
 * getRoot returns the same view that was handed to bind.
 */
package ru.belnolor.rents_history.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.design_system.components.page_header.PageHeader;
import ru.belnolor.rents_history.R;
import ru.belnolor.ride_route_ui.ui.view.MapPreviewStubView;

/**
 * A view binding class for the layout file R.layout.fragment_ride_details.
 */
public final class FragmentRideDetailsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to FrameLayout; getRoot hands back this exact instance rather
     * than a copy or a parent.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final PageHeader pageHeader;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout actionsContainer;
    @NonNull
    public final ProgressBar lockLoader;
    @NonNull
    public final MapPreviewStubView routePreviewContainer;

    private FragmentRideDetailsBinding(@NonNull FrameLayout rootView, @NonNull PageHeader pageHeader, @NonNull RecyclerView recyclerView, @NonNull FrameLayout actionsContainer, @NonNull ProgressBar lockLoader, @NonNull MapPreviewStubView routePreviewContainer) {
        this.rootView = rootView;
        this.pageHeader = pageHeader;
        this.recyclerView = recyclerView;
        this.actionsContainer = actionsContainer;
        this.lockLoader = lockLoader;
        this.routePreviewContainer = routePreviewContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRideDetailsBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress, so when a search fails the code after the
        // labelled block knows which view was absent.
        int id;
        // Any lookup that returns null breaks out of this block at once, skipping the later
        // searches; the method returns normally only when all five views are found.
        missingId: {
            id = R.id.pageHeader;
            PageHeader pageHeader = ViewBindings.findChildViewById(rootView, id);
            if (pageHeader == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.actionsContainer;
            FrameLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionsContainer == null) {
                break missingId;
            }
            id = R.id.lockLoader;
            ProgressBar lockLoader = ViewBindings.findChildViewById(rootView, id);
            if (lockLoader == null) {
                break missingId;
            }
            id = R.id.routePreviewContainer;
            MapPreviewStubView routePreviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (routePreviewContainer == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a FrameLayout; a root of any other type
            // throws ClassCastException here even though every child was found.
            return new FragmentRideDetailsBinding((FrameLayout) rootView, pageHeader, recyclerView, actionsContainer, lockLoader, routePreviewContainer);
        }
        // Turns the failing id into its resource name of the form package:id/name, for example
        // ending in id/lockLoader, so the exception says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
