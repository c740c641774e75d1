/*
 * Holds typed references to the ride route screen's root and its six child views, all looked up
 * once by bind. bind checks each ID in turn and throws on the first one missing, so a binding that
 * was built has every field set. The root is cast to FrameLayout, so the layout's root must be
 * one.
 */
package ru.belnolor.rents_history.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.design_system.components.page_header.PageHeader;
import ru.belnolor.rents_history.R;
import ru.belnolor.rents_history.ui.ride_route.DateSwitcherView;

/**
 * A view binding class for the layout file R.layout.activity_ride_route.
 */
public final class ActivityRideRouteBinding implements ViewBinding {
    /**
     * The view passed to bind, returned again by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final PageHeader routeHead;
    @NonNull
    public final DateSwitcherView calendarView;
    @NonNull
    public final ProgressBar loader;
    /**
     * Typed as a plain View, so any view type under this ID fits.
     */
    @NonNull
    public final View emptyView;
    @NonNull
    public final FrameLayout actionsContainer;

    /**
     * Private, so instances come only from bind.
     */
    private ActivityRideRouteBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer, @NonNull PageHeader routeHead, @NonNull DateSwitcherView calendarView, @NonNull ProgressBar loader, @NonNull View emptyView, @NonNull FrameLayout actionsContainer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.routeHead = routeHead;
        this.calendarView = calendarView;
        this.loader = loader;
        this.emptyView = emptyView;
        this.actionsContainer = actionsContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRideRouteBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id holding the ID that was not
        // found.
        missingId: {
            // The lookups run in declaration order, so the error names the first missing view even
            // when later ones are missing too.
            id = R.id.contentContainer;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.routeHead;
            PageHeader routeHead = ViewBindings.findChildViewById(rootView, id);
            if (routeHead == null) {
                break missingId;
            }
            id = R.id.calendarView;
            // A custom view of this module, found by ID just like the platform views.
            DateSwitcherView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }
            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            id = R.id.emptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.actionsContainer;
            FrameLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionsContainer == null) {
                break missingId;
            }
            // Reached only when all six lookups returned a view.
            return new ActivityRideRouteBinding((FrameLayout) rootView, contentContainer, routeHead, calendarView, loader, emptyView, actionsContainer);
        }
        // Turns the failing ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
