/*
 * Adapter delegate that claims StubPaginationUiData items, shows each as an empty View built from
 * the parent's context, and runs retryAction whenever such an item is bound.
 */
package ru.belnolor.core.adapter.delegates

import android.view.View
import android.view.ViewGroup
import ru.belnolor.core.adapter.data.StubPaginationUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class StubPaginationViewDelegate : AdapterDelegate {
    /**
     * Does nothing unless assigned.
     */
    private var retryAction: () -> Unit = {}

    override fun isForViewType(uiData: UiData): Boolean = uiData is StubPaginationUiData

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(View(parent.context)) {
        override fun bind(uiData: UiData) {
            // Runs on every bind, so each rebind of the stub item runs retryAction again.
            retryAction()
        }
    }
}
