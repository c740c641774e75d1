package ru.belnolor.address.ui.common.delegates

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.address.R
import ru.belnolor.address.databinding.ViewSearchItemBinding
import ru.belnolor.address.presentation.common.data.SearchItemUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class SearchItemViewDelegate(
    onItemClick: (payload: Any?) -> Unit = {}
) : AdapterDelegate {

    /**
     * Receives the payload of a clicked row; it does nothing unless a handler is passed in.
     */
    private var onItemClick: (payload: Any?) -> Unit = onItemClick

    // Claims only SearchItemUiData, so a delegated adapter sends other data to other delegates.
    override fun isForViewType(data: UiData): Boolean = data is SearchItemUiData

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent = parent,
        layoutId = R.layout.view_search_item
    ) {

        private val viewBinding: ViewSearchItemBinding by viewBinding(ViewSearchItemBinding::bind)

        override fun bind(data: UiData) {
            // The cast throws for any other data type, so bind relies on isForViewType having
            // matched this delegate first.
            data as SearchItemUiData

            viewBinding.primaryText.text = data.primary
            viewBinding.secondaryText.text = data.secondary

            // The listener is replaced on every bind, so a recycled row reports the payload of the
            // item it shows now, not of the item it showed before.
            itemView.setOnClickListener { onItemClick.invoke(data.payload) }
        }
    }
}
