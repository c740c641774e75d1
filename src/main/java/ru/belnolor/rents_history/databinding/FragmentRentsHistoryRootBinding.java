/*
 * Binds the rents history root layout: a CoordinatorLayout holding the header tabs, a ViewPager2
 * and a loader. bind resolves the three children by ID in that order and throws on the first one
 * missing, naming it. getRoot returns the root typed as CoordinatorLayout.
 */
package ru.belnolor.rents_history.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import ru.belnolor.design_system.components.page_header_tabs.PageHeaderTabs;
import ru.belnolor.rents_history.R;

/**
 * A view binding class for the layout file R.layout.fragment_rents_history_root.
 */
public final class FragmentRentsHistoryRootBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout, unlike the FrameLayout roots of the other bindings, so bind
     * casts to this type.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final PageHeaderTabs pageHeaderTabs;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final ProgressBar loader;

    /**
     * Private, so instances come only from bind once all three children have been found.
     */
    private FragmentRentsHistoryRootBinding(@NonNull CoordinatorLayout rootView, @NonNull PageHeaderTabs pageHeaderTabs, @NonNull ViewPager2 viewPager, @NonNull ProgressBar loader) {
        this.rootView = rootView;
        this.pageHeaderTabs = pageHeaderTabs;
        this.viewPager = viewPager;
        this.loader = loader;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRentsHistoryRootBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block, leaving id on the child that was not found.
        missingId: {
            // The tabs are looked up first, then the pager, then the loader; this order decides
            // which ID an error names.
            id = R.id.pageHeaderTabs;
            PageHeaderTabs pageHeaderTabs = ViewBindings.findChildViewById(rootView, id);
            if (pageHeaderTabs == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
            return new FragmentRentsHistoryRootBinding((CoordinatorLayout) rootView, pageHeaderTabs, viewPager, loader);
        }
        // Reached only after a break, with id naming the missing child, whose resource name goes
        // into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
