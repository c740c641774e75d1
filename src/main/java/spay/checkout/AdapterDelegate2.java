package spay.checkout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One delegate handles one view type, and the adapter asks isForViewType to choose it.
 */
public interface AdapterDelegate2 {
    BindingListAdapter.BindingViewHolder createViewHolder(ViewGroup parent);

    void bindViewHolder(RecyclerView.ViewHolder holder, List items, int position);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    void onViewDetached(RecyclerView.ViewHolder holder);

    void onViewAttached(RecyclerView.ViewHolder holder);

    /**
     * Receives the whole item list plus a position, so a delegate can decide from neighbouring
     * items as well.
     */
    boolean isForViewType(int position, List items);

    Object createItem(Object item);

    /**
     * Gives the key that identifies an item, as opposed to createItem, which converts it.
     */
    Object bindItem(Object item);
}
