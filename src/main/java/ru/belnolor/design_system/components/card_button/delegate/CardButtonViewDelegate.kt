/*
 * Plugs into a delegated recycler adapter: isForViewType claims CardButtonUiData, createViewHolder
 * builds a CardButton in code, and bind pushes the item's content and click handler into it.
 */
package ru.belnolor.design_system.components.card_button.delegate

import android.view.ViewGroup
import ru.belnolor.design_system.components.card_button.CardButton
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/** Binds CardButtonUiData items to CardButton views; the button reports the item's clickData. */
class CardButtonViewDelegate(private val clickAction: (ClickData) -> Unit) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is CardButtonUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(CardButton(parent.context)) {

        override fun bind(data: UiData) {
            data as CardButtonUiData
            with(itemView as CardButton) {
                setData(data.content)
                // The listener is set on every bind and reads this item's clickData; when that is
                // null a tap does nothing.
                setButtonClickListener { data.clickData?.let(clickAction) }
            }
        }
    }
}
