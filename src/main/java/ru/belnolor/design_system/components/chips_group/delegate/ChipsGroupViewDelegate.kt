/*
 * Builds a ChipsGroup in code for each holder; bind applies the item's padding, then its mode,
 * then its chip items, and routes chip clicks to clickAction.
 */
package ru.belnolor.design_system.components.chips_group.delegate

import android.view.ViewGroup
import ru.belnolor.design_system.components.chips_group.ChipsGroup
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/** Binds ChipsGroupUiData items to ChipsGroup views; chip taps go to clickAction. */
class ChipsGroupViewDelegate(private val clickAction: (ClickData) -> Unit) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is ChipsGroupUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(ChipsGroup(parent.context)) {

        override fun bind(data: UiData) {
            data as ChipsGroupUiData
            // The cast holds because createViewHolder builds a ChipsGroup as the item view.
            with(itemView as ChipsGroup) {
                applyPadding(data.padding)
                setMode(data.itemData.mode)
                setItems(data.itemData.uiItems)
                // Handed over on every bind; it is the delegate's own callback, so it is the same
                // for every item.
                setOnClickListener(clickAction)
            }
        }
    }
}
