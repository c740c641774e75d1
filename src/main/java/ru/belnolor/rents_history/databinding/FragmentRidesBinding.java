/*
 * Binds the trips list layout by finding its list, progress bar and route preview view by id under
 * the given root, then wrapping them together with that root. bind checks the three ids in order
 * and throws on the first one absent, naming it in the message; otherwise the view passed in
 * becomes getRoot's value.
 */
package ru.belnolor.rents_history.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.rents_history.R;
import ru.belnolor.ride_route_ui.ui.view.MapPreviewStubView;

/**
 * A view binding class for the layout file R.layout.fragment_rides.
 */
public final class FragmentRidesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final MapPreviewStubView routePreviewMapView;

    private FragmentRidesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progress, @NonNull MapPreviewStubView routePreviewMapView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progress = progress;
        this.routePreviewMapView = routePreviewMapView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRidesBinding bind(@NonNull View rootView) {
        // Holds the id being searched, so on failure the message reports the view that was not
        // found rather than one searched later.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.routePreviewMapView;
            MapPreviewStubView routePreviewMapView = ViewBindings.findChildViewById(rootView, id);
            if (routePreviewMapView == null) {
                break missingId;
            }
            // Reached only once all three views are non-null; the root itself must also be a
            // FrameLayout for this cast to succeed.
            return new FragmentRidesBinding((FrameLayout) rootView, recyclerView, progress, routePreviewMapView);
        }
        // The name comes from the resources of the root being bound, so it names the missing
        // view's id as the layout declares it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
