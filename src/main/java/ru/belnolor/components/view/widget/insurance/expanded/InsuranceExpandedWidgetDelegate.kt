/*
 * Lets a delegating recycler adapter show InsuranceExpandedUiData rows. Each holder wraps its own
 * InsuranceExpandedWidget at full parent width, and binding passes the row's uiBlock to that
 * widget.
 */
package ru.belnolor.components.view.widget.insurance.expanded

import android.view.ViewGroup
import ru.belnolor.components.data.ui.InsuranceExpandedUiData
import ru.belnolor.components.view.extensions.matchParentWidthWrapHeight
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class InsuranceExpandedWidgetDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean =
        uiData is InsuranceExpandedUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        InsuranceExpandedWidget(parent.context).matchParentWidthWrapHeight()
    ) {

        override fun bind(data: UiData) {
            // The cast depends on isForViewType having sent only InsuranceExpandedUiData here. Any
            // other type throws ClassCastException.
            val expB = data as InsuranceExpandedUiData
            with(itemView as InsuranceExpandedWidget) {
                bindBlock(expB.uiBlock)
            }
        }

    }
}
