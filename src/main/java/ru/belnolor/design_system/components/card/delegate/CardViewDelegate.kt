/*
 * This adapter delegate claims CardUiData items and creates holders that inflate
 * view_delegate_card. It binds each item's padding, click handling and CardData to the Card
 * inside. Each tap on an item that has clickData is passed to the clickAction given at
 * construction.
 */
package ru.belnolor.design_system.components.card.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateCardBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class CardViewDelegate(private val clickAction: (ClickData) -> Unit) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is CardUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_card) {

        private val viewBinding by viewBinding(ViewDelegateCardBinding::bind)

        override fun bind(data: UiData) {
            // This throws ClassCastException for any other UiData, so only items that
            // isForViewType matched may reach here.
            data as CardUiData

            with(viewBinding) {
                root.applyPadding(data.padding)
                // The listener is set on every bind so that a recycled holder reports the current
                // item's clickData and not a previous one.
                card.setOnClickListener { data.clickData?.let(clickAction) }
                card.setData(data.cardData)
            }
        }
    }
}
