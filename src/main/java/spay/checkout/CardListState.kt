package spay.checkout

/** What a [CardListAdapter] shows: its delegates, one per view type, and the items. */
class CardListState @JvmOverloads constructor(@JvmField val delegates: List<AdapterDelegate2>, @JvmField val items: List<Any?> = emptyList()) {

    /** The index of the first delegate that takes the item at [position]. */
    fun getViewType(position: Int): Int = delegates.indexOfFirst { it.isForViewType(position, items) }
        .also { check(it >= 0) { "No delegate for the item at $position: ${items[position]}" } }
}

/** Compares two lists of a [CardListAdapter] by each item's delegate: same key, then same converted content. */
class CardsDiffCallback(private val old: CardListState, private val new: CardListState) : androidx.recyclerview.widget.DiffUtil.Callback() {
    override fun getOldListSize() = old.items.size

    override fun getNewListSize() = new.items.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val type = old.getViewType(oldItemPosition)
        if (type != new.getViewType(newItemPosition)) return false
        val delegate = old.delegates[type]
        return delegate.bindItem(old.items[oldItemPosition]) == delegate.bindItem(new.items[newItemPosition])
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val delegate = old.delegates[old.getViewType(oldItemPosition)]
        return delegate.createItem(old.items[oldItemPosition]) == delegate.createItem(new.items[newItemPosition])
    }
}
