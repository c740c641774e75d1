/*
 * Shows a loading row in the address search list for any item that is an AddressSearchLoader,
 * inflating a fixed layout that takes no data.
 */
package ru.belnolor.address.ui.search.view

import android.view.ViewGroup
import ru.belnolor.address.R
import ru.belnolor.address.presentation.search.data.AddressSearchLoader
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class AddressSearchLoaderViewDelegate: AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        // Only AddressSearchLoader items are claimed here, so every other UiData is left to the
        // adapter's other delegates.
        return uiData is AddressSearchLoader
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_address_search_loader) {
        /**
         * The layout is static, so binding has nothing to copy from the item.
         */
        override fun bind(data: UiData) {}
    }
}
