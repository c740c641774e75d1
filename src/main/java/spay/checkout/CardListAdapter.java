/*
 * A RecyclerView adapter that hands each view type to one entry in a fixed list of
 * AdapterDelegate2 objects, stored in a CardListState together with the current items. The view
 * type is an index into that delegate list. Creation, binding, attach, detach and recycle
 * callbacks all look up the delegate at that index. submitList builds a new state with the same
 * delegates, computes a DiffUtil result between the old and new states, then swaps the state in
 * and dispatches the updates.
 */
package spay.checkout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CardListState state;

    /**
     * The delegate order given here fixes the view-type numbers for the adapter's lifetime,
     * because submitList carries the same list into every new state.
     */
    public CardListAdapter(AdapterDelegate2... delegates) {
        this.state = new CardListState(ArraysKt.toList(delegates));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is used directly as an index into delegates, so a value outside the list's
        // range throws.
        return ((AdapterDelegate2) this.state.delegates.get(viewType)).createViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardListState current = this.state;
        int viewType = current.getViewType(position);
        AdapterDelegate2 delegate = (AdapterDelegate2) current.delegates.get(viewType);
        CardListState latest = this.state;
        delegate.bindViewHolder(holder, latest.items, position);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        CardListState current = this.state;
        // Uses the type the holder was created with, so each lifecycle callback reaches the same
        // delegate that created the holder.
        int viewType = holder.getItemViewType();
        ((AdapterDelegate2) current.delegates.get(viewType)).onViewAttached(holder);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        CardListState current = this.state;
        int viewType = holder.getItemViewType();
        ((AdapterDelegate2) current.delegates.get(viewType)).onViewDetached(holder);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        CardListState current = this.state;
        int viewType = holder.getItemViewType();
        ((AdapterDelegate2) current.delegates.get(viewType)).onViewRecycled(holder);
    }

    @Override
    public final int getItemViewType(int position) {
        return this.state.getViewType(position);
    }

    @Override
    public final int getItemCount() {
        return this.state.items.size();
    }

    public final void submitList(List payload) {
        CardListState oldState = this.state;
        List delegates = oldState.delegates;
        CardListState newState = new CardListState(delegates, payload);
        // The diff must be computed before state is replaced, because the callback compares the
        // old state with the new one. The new state is in place before dispatch, so the item count
        // and binding read the new items while updates are applied.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new CardsDiffCallback(this.state, newState));
        this.state = newState;
        result.dispatchUpdatesTo(this);
    }
}
