/*
 * Holds one pay-in-parts graph section's FrameLayout root and icon view, so the binder can set the
 * icon without a lookup.
 */
package spay.checkout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** One section of the pay-in-parts graph (spay_rv_item_bnpl_graph_section): its icon. */
public final class SectionBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatImageView icon;

    public SectionBinding(FrameLayout root, AppCompatImageView icon) {
        this.root = root;
        this.icon = icon;
    }

    /**
     * Gives the list the FrameLayout root as a View.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
