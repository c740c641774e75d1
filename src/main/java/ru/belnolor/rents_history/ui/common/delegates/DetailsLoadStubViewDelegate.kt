/*
 * Recycler adapter delegate for DetailsLoadStubUiData items: it claims those items, inflates the
 * stub layout, and shows or hides a progress bar based on the item's loading flag.
 */
package ru.belnolor.rents_history.ui.common.delegates

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.databinding.ViewDetailsLoadStubBinding
import ru.belnolor.rents_history.presentation.common.data.DetailsLoadStubUiData
import ru.belnolor.util.android.extensions.isVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class DetailsLoadStubViewDelegate : AdapterDelegate {
    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    override fun isForViewType(data: UiData): Boolean = data is DetailsLoadStubUiData

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.h) {
        private val viewBinding: ViewDetailsLoadStubBinding by viewBinding(ViewDetailsLoadStubBinding::bind)

        override fun bind(element: UiData) {
            // The cast relies on the adapter calling bind only with items that isForViewType
            // accepted; any other UiData type would throw ClassCastException.
            val uiData = element as DetailsLoadStubUiData

            with(viewBinding) {
                // Visibility is set on every bind, so a reused holder always reflects the current
                // item's loading flag.
                pbLoading.isVisible = uiData.loading
            }
        }
    }
}
