/*
 * RecyclerView ListAdapter base that binds each item into its holder and makes the whole row
 * clickable, handing the bound item to an optional onClick callback.
 */
package spay.checkout;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.functions.Function1;

public abstract class ClickableListAdapter<Model, VH extends BindingViewHolder<Model>, T>
        extends ListAdapter<Model, VH> {

    public final Function1 onClick;

    public ClickableListAdapter(Function1 onClick,
                                DiffCallbackBase diffCallback) {
        super(diffCallback);
        this.onClick = onClick;
    }

    /**
     * Static helper behind the row listener; the view argument is passed in but only the item
     * reaches the callback.
     */
    public static final void onItemClick(ClickableListAdapter adapter, Object item, View view) {
        Function1 onClick = adapter.onClick;

        if (onClick != null) {
            onClick.invoke(item);
        }
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {

        Model item = getItem(position);
        holder.bind(item);
        // The listener is replaced on every bind and captures the item bound at that moment, so a
        // recycled row reports its new item. When onClick is null, a click does nothing.
        holder.itemView.setOnClickListener(view -> onItemClick(this, item, view));
    }

}
