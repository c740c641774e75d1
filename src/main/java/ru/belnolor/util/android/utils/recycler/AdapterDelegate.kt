package ru.belnolor.util.android.utils.recycler

import android.view.ViewGroup

/**
 * One kind of list item for [RecyclerAdapterDelegated]: says which data it shows and creates
 * the holder for it.
 */
interface AdapterDelegate {

    fun isForViewType(uiData: UiData): Boolean

    fun createViewHolder(parent: ViewGroup): TypedViewHolder<UiData>
}
