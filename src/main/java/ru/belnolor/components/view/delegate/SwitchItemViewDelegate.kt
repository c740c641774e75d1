/*
 * Displays a list item with an optional switch, driven by SwitchItemUiData, and reports taps
 * through the clickAction callback passed to the delegate. Each inner ViewHolder shares that
 * callback. bind pushes the base data, enabled and checked state, switch visibility, switch title
 * and badges into one switcherListItem view. It then installs a click listener that routes through
 * handleClick.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.list_item.SwitchItemUiData
import ru.belnolor.components.databinding.ViewSwitchListItemDelegateBinding
import ru.belnolor.deli_ui_kit.list_item.ListItemBadgePosition
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class SwitchItemViewDelegate(
    private val clickAction: (ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is SwitchItemUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_switch_list_item_delegate) {

        private val viewBinding by viewBinding(ViewSwitchListItemDelegateBinding::bind)

        override fun bind(data: UiData) {
            val uiData = data as SwitchItemUiData
            with(viewBinding) {
                // Base list data is applied before the switch-specific state, so the switch
                // setters run last.
                switcherListItem.bindBaseListItem(uiData.baseData)
                switcherListItem.setEnabledState(uiData.enabled)
                switcherListItem.setCheckedState(uiData.switched)
                switcherListItem.setSwitchVisible(uiData.hasSwitcher)
                switcherListItem.setSwitchTitle(uiData.switchTitle.value)
                // Badges are always placed at the ExternalEnd position; the item data offers no
                // choice.
                switcherListItem.bindBadges(uiData.badges, ListItemBadgePosition.ExternalEnd)
                // The listener captures this bind's data. Rebinding a recycled holder replaces it,
                // so a tap always refers to the item currently shown.
                switcherListItem.setOnClickListenerAction { handleClick(data) }
            }
        }

        private fun handleClick(data: UiData) {
            val clickData = (data as SwitchItemUiData).clickData
            // An item whose clickData is null still receives the listener but produces no
            // callback; only a non-null value reaches clickAction.
            clickData?.let {
                clickAction(it)
            }
        }

        /**
         * Forwards a nullable subtitle listener straight to the list item view. bind never touches
         * it, so it stays in place until this is called again.
         */
        fun setSubTitleClickListener(listener: (() -> Unit)?) {
            viewBinding.switcherListItem.setSubTitleClickListener(listener)
        }
    }
}
