/*
 * Shows an OldListItemUiData row by handing it, together with the delegate's click callback, to
 * the listItem view inflated from view_list_item_delegate. isForViewType picks items by type and
 * createViewHolder inflates the layout. bind leaves all field setting and click wiring to
 * bindOldListItem.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.databinding.ViewListItemDelegateBinding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class ListItemViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is OldListItemUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_list_item_delegate) {

        private val viewBinding: ViewListItemDelegateBinding by
        viewBinding(ViewListItemDelegateBinding::bind)

        override fun bind(data: UiData) {
            // Items of any other type fail this cast, so the holder must only receive items that
            // isForViewType accepted.
            val listItemUiData = data as OldListItemUiData
            viewBinding.listItem.bindOldListItem(listItemUiData, clickAction)
        }
    }
}
