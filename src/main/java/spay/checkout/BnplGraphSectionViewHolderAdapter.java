/*
 * Creates view holders for BNPL graph section rows: it inflates the row layout, requires its
 * section image view, and wraps both in a binding held by a BnplSectionViewHolder.
 */
package spay.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import spay.sdk.R;

public final class BnplGraphSectionViewHolderAdapter extends ClickableListAdapter {
    public BnplGraphSectionViewHolderAdapter(SectionDiffCallback config) {
        // No click callback is passed to the base adapter.
        super(null, config);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spay_rv_item_bnpl_graph_section, viewGroup, false);
        int id = R.id.spay_sribgs_section;

        AppCompatImageView sectionView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, id);
        // A layout without the section view fails at once with an exception naming the missing
        // resource.
        if (sectionView == null) {
            String resourceName = inflate.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        SectionBinding binding = new SectionBinding((FrameLayout) inflate, sectionView);
        return new BnplSectionViewHolder(binding);
    }
}
