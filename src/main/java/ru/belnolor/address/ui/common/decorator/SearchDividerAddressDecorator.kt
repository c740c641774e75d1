package ru.belnolor.address.ui.common.decorator

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.address.ui.common.delegates.SearchItemViewDelegate
import androidx.core.view.children
import ru.belnolor.util.android.utils.recycler.ItemDividerDecorator

class SearchDividerAddressDecorator protected constructor() : ItemDividerDecorator(
    0, 0, 0, 0
) {

    /**
     * Only rows whose holder is a search item get a divider. Children are the attached rows, so
     * the one dropped is the first attached search item, which after scrolling need not be the
     * adapter's first.
     */
    override fun getChildViews(parent: RecyclerView): List<View> = parent
        .children
        .filter { parent.getChildViewHolder(it) is SearchItemViewDelegate.ViewHolder }
        // Leave out the first search item
        .drop(1)
        .toList()
}
