/*
 * Renders the row at the end of a paged list: a centred ProgressBar and a retry Chip48 stacked in
 * one FrameLayout, each shown or hidden from the data. bind also triggers paging. Whenever a row
 * with the loader on is bound, onReachListEnd is called, so the next page is requested as this row
 * is bound. A tap on retry sends the action's ClickData to clickAction.
 */
package ru.belnolor.rents_history.ui.view

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.design_system.components.chip_48.Chip48
import ru.belnolor.rents_history.presentation.data.LoadPagingUiData
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The row after the last loaded page: a loader, or the retry chip after a failed page. Binding the
 * loader means the list was scrolled to its end, which asks for the next page.
 */
internal class LoadPagingViewDelegate(
    private val clickAction: (ClickData) -> Unit,
    private val onReachListEnd: () -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is LoadPagingUiData

    override fun createViewHolder(parent: ViewGroup): TypedViewHolder<UiData> = ViewHolder(FrameLayout(parent.context))

    /**
     * The holder is inner so that bind can reach both delegate callbacks.
     */
    private inner class ViewHolder(root: FrameLayout) : BaseViewHolder(root) {

        private val loader = ProgressBar(root.context)
        private val retry = Chip48(root.context)

        init {
            root.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            root.addView(loader, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
            root.addView(retry, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
        }

        override fun bind(data: UiData) {
            data as LoadPagingUiData
            loader.setVisible(data.loaderEnabled)
            val retryAction = data.retryAction
            retry.setVisible(retryAction != null)
            // When retryAction is null the chip is hidden, but it keeps its old data and listener.
            retryAction?.let { action ->
                retry.setData(action.data)
                retry.setOnClickListener { action.clickData?.let(clickAction) }
            }
            // This runs on every bind with the loader on, including rebinds of the same row, so
            // onReachListEnd can be called more than once for one page.
            if (data.loaderEnabled) onReachListEnd()
        }
    }
}
