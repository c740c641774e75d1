/*
 * Plugs the collapsed insurance widget into the recycler adapter. It claims
 * InsuranceCollapsedUiData, creates one full-width, wrap-height widget per holder, and forwards
 * each bind together with the shared click callback.
 */
package ru.belnolor.components.view.widget.insurance.collapsed

import android.view.ViewGroup
import ru.belnolor.components.data.ui.InsuranceCollapsedUiData
import ru.belnolor.components.view.extensions.matchParentWidthWrapHeight
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal class InsuranceCollapsedWidgetDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is InsuranceCollapsedUiData
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return ViewHolder(parent)
    }

    /**
     * Declared inner so that bind can reach the delegate's clickAction.
     */
    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        view = InsuranceCollapsedWidget(parent.context).matchParentWidthWrapHeight()
    ) {

        /**
         * The unchecked cast depends on isForViewType sending only InsuranceCollapsedUiData here;
         * any other data would throw ClassCastException.
         */
        override fun bind(data: UiData) {
            (data as InsuranceCollapsedUiData)
                .let { uiData ->
                    (itemView as InsuranceCollapsedWidget).bind(uiData, clickAction)
                }
        }
    }
}
