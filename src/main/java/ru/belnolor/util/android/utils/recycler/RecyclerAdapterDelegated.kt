/*
 * Holds the adapter's item list and hands view-type lookup and holder creation to delegates. Items
 * change through submitItems (diffed), replaceItems (full refresh) or updateItem (one slot), and
 * each of these ends in the onItemsChanged hook.
 */
package ru.belnolor.util.android.utils.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

open class RecyclerAdapterDelegated(vararg delegates: AdapterDelegate) :
    RecyclerView.Adapter<TypedViewHolder<UiData>>() {

    private val items = mutableListOf<UiData>()
    private val delegateManager = AdapterDelegateManager()

    init {
        // Delegates get view types in argument order, starting at 0.
        addDelegates(delegates.toList())
    }

    fun addDelegates(delegates: List<AdapterDelegate>) {
        delegates.forEach { delegateManager.addDelegate(it) }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = delegateManager.getViewType(items[position])

    fun updateItem(input: UiData) {
        val oldItems = items.toList()
        // Matched by itemId equality, so a null itemId matches the first item whose itemId is also
        // null. With no match nothing changes, but the hook still runs.
        val targetItemIndex = items.indexOfFirst { it.itemId == input.itemId }
        if (targetItemIndex != -1) {
            items.removeAt(targetItemIndex)
            items.add(targetItemIndex, input)
            notifyItemChanged(targetItemIndex)
        }
        onItemsChanged(oldItems, items)
    }

    fun getItem(position: Int) = items[position]

    /**
     * Gives -1 when the list is empty.
     */
    fun getLastPosition() = itemCount - 1

    override fun onBindViewHolder(holder: TypedViewHolder<UiData>, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypedViewHolder<UiData> {
        val delegate = delegateManager.getDelegate(viewType)
        val holder = delegate?.createViewHolder(parent)
        // Unknown types, such as NO_POSITION from getViewType, get an empty StubViewHolder.
        return holder ?: StubViewHolder(parent)
    }

    open fun onItemsChanged(old: List<UiData>, new: List<UiData>) = Unit

    fun submitItems(input: List<UiData>) {
        // Copied before clearing, because items is refilled in place and the diff needs the old
        // contents.
        val oldItems = items.toList()

        items.clear()
        items.addAll(input)

        // detectMoves is true, so reordered items are dispatched as moves.
        DiffUtil.calculateDiff(DiffCallback(oldItems, items), true)
            .dispatchUpdatesTo(this)

        onItemsChanged(oldItems, items)
    }

    fun replaceItems(input: List<UiData>) {
        items.clear()
        items.addAll(input)
        notifyDataSetChanged()

        onItemsChanged(items, items)
    }
}
