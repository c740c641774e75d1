/*
 * Adapter delegate that shows SecondaryButtonMainUiData rows as SecondaryButtonMain views. bind
 * applies the padding, then the state, then the tap handler, then the clickable flag.
 */
package ru.belnolor.design_system.components.secondary_button_main.delegate

import android.view.ViewGroup
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMain
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class SecondaryButtonMainViewDelegate(
    private val clickAction: (clickData: ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is SecondaryButtonMainUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(SecondaryButtonMain(parent.context)) {

        override fun bind(uiData: UiData) {
            uiData as SecondaryButtonMainUiData
            val button = itemView as SecondaryButtonMain
            button.applyPadding(uiData.padding)
            // content wins over data when both are set. For example, content = Loading with data =
            // Content shows the loader.
            button.setData(uiData.content ?: uiData.data)
            // On a tap, the first non-null of clickData, action and onClickAction goes to
            // clickAction. If all three are null, nothing is sent.
            button.setOnClickListener { (uiData.clickData ?: uiData.action ?: uiData.onClickAction)?.let(clickAction) }
            // After the listener, which would make the view clickable again.
            button.isClickable = uiData.isClickable
        }
    }
}
