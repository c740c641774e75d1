/*
 * An abstract RecyclerView adapter delegate that builds each row from a view-binding inflater
 * function and hands the binding and the item at that position to the subclass's bind.
 * createViewHolder inflates a binding and wraps it in a BindingViewHolder, and bindViewHolder
 * unwraps it again for bind. isForViewType asks matches about the item at the given position.
 */
package spay.checkout;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

import kotlin.jvm.functions.Function3;

public abstract class BindingListAdapter<T, V extends ViewBinding> implements AdapterDelegate2 {
    /**
     * Invoked with (LayoutInflater, parent, Boolean) and must return a ViewBinding, or the cast in
     * createViewHolder fails.
     */
    public final Function3 bindingInflater;

    public BindingListAdapter(Function3 bindingInflater) {
        this.bindingInflater = bindingInflater;
    }

    @Override
    public final void onViewDetached(RecyclerView.ViewHolder holder) {
        ViewBinding binding = ((BindingViewHolder) holder).binding;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ViewBinding binding = ((BindingViewHolder) holder).binding;
    }

    @Override
    public final Object createItem(Object item) {
        return item;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, List items, int position) {
        // Both casts are unchecked: the holder must come from this adapter's createViewHolder and
        // the item must be a T, or a ClassCastException is thrown here or inside bind.
        bind((V) ((BindingViewHolder) holder).binding, (T) items.get(position));
    }

    @Override
    public final BindingViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The third argument is false so the inflated view is not added to parent here;
        // RecyclerView attaches holder views itself.
        ViewBinding binding = (ViewBinding) bindingInflater.invoke(layoutInflater, parent, Boolean.FALSE);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public final boolean isForViewType(int position, List items) {
        return matches(items.get(position));
    }

    @Override
    public final void onViewAttached(RecyclerView.ViewHolder holder) {
        ViewBinding binding = ((BindingViewHolder) holder).binding;
    }

    @Override
    public final Object bindItem(Object item) {
        return getViewType(item);
    }

    public abstract void bind(V binding, T item);

    public abstract Integer getViewType(Object item);

    public abstract boolean matches(Object item);

    public static final class BindingViewHolder<V extends ViewBinding> extends RecyclerView.ViewHolder {
        public final ViewBinding binding;

        public BindingViewHolder(ViewBinding binding) {
            // The binding's root becomes the holder's itemView.
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
