/*
 * Adapter delegate for MapToastUiData items. Each holder inflates view_delegate_map_toast, pads
 * its root with the item's padding, and passes the item's data to the map toast view.
 */
package ru.belnolor.design_system.components.map_toast.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateMapToastBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class MapToastViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is MapToastUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_map_toast) {

        /**
         * The binding is created from itemView the first time bind reads viewBinding. After that
         * it is reused each time the recycled holder is bound again.
         */
        private val viewBindingDelegate: ViewBindingProperty<ViewHolder, ViewDelegateMapToastBinding> =
            LazyViewBindingProperty { ViewDelegateMapToastBinding.bind(it.itemView) }

        private val viewBinding by viewBindingDelegate

        override fun bind(data: UiData) {
            // This cast relies on isForViewType having routed only MapToastUiData here; any other
            // UiData throws ClassCastException.
            data as MapToastUiData
            with(viewBinding) {
                root.applyPadding(data.padding)
                mapToast.setData(data.data)
            }
        }
    }
}
