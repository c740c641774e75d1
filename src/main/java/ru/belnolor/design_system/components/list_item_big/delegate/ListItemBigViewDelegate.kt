/*
 * Adapter delegate that takes ListItemBigUiData items, inflates the big list item row and binds
 * it. Each bind applies padding, pushes the data into the component and sets a click listener that
 * passes the item's click payload to the clickAction given at construction.
 */
package ru.belnolor.design_system.components.list_item_big.delegate

import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateListItemBigBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class ListItemBigViewDelegate(
    private val clickAction: (ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is ListItemBigUiData
    }

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_list_item_big) {

        private val viewBinding by viewBinding(ViewDelegateListItemBigBinding::bind)

        // The unchecked cast relies on isForViewType having matched this item; any other UiData
        // type here throws ClassCastException.
        override fun bind(data: UiData) = with(data as ListItemBigUiData) {
            with(viewBinding) {
                applyPadding(root, padding)
                listItemBig.setData(listItemBigData)
                // The listener is set again on every bind because holders are recycled, so the
                // lambda must capture the item currently shown.
                listItemBig.setOnClickListener { onItemClick(data, this@ListItemBigViewDelegate, it) }
                // Must come after setOnClickListener, which makes the view clickable; this turns
                // clickability off again when the item has no click payload.
                listItemBig.setClickable(hasClickData)
            }
        }
    }

    private fun onItemClick(uiData: UiData, adapterDelegate: ListItemBigViewDelegate, view: View) {
        val data = (uiData as ListItemBigUiData).clickData
        if (data != null) {
            adapterDelegate.clickAction(data)
        }
    }
}
