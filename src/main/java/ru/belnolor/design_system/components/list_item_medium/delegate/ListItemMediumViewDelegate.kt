/*
 * Adapter delegate for ListItemMediumUiData rows that follows the big item delegate. It takes
 * matching items and inflates the medium row layout. On each bind it applies padding, sets the
 * component data and routes clicks to clickAction.
 */
package ru.belnolor.design_system.components.list_item_medium.delegate

import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateListItemMediumBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class ListItemMediumViewDelegate(private var clickAction: (ClickData) -> Unit) : AdapterDelegate {

    /**
     * bind casts to ListItemMediumUiData without a check, so only items that pass this test may
     * reach this delegate's holders.
     */
    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is ListItemMediumUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_list_item_medium) {

        private val viewBinding by viewBinding(ViewDelegateListItemMediumBinding::bind)

        override fun bind(data: UiData) = with(data as ListItemMediumUiData) {
            with(viewBinding) {
                applyPadding(root, padding)
                listItemMedium.setData(listItemMediumData)
                listItemMedium.setOnClickListener { onItemClick(data, this@ListItemMediumViewDelegate, it) }
                // Order matters here: setOnClickListener marks the view clickable, and this call
                // then turns clickability off when the item has no click payload.
                listItemMedium.setClickable(hasClickData)
            }
        }
    }

    private fun onItemClick(uiData: UiData, adapterDelegate: ListItemMediumViewDelegate, v: View) {
        val data = (uiData as ListItemMediumUiData).clickData
        // Items without a payload produce no callback, even if a click still reaches the listener.
        if (data != null) {
            adapterDelegate.clickAction(data)
        }
    }
}
