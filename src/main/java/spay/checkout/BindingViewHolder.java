/*
 * Base RecyclerView holder that keeps a view binding and hands the binding's root view to the
 * holder as its item view; subclasses fill that view per item in bind.
 */
package spay.checkout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public abstract class BindingViewHolder<T> extends RecyclerView.ViewHolder {

    public final ViewBinding binding;

    public BindingViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public abstract void bind(T item);

}
