/*
 * Adapter delegate for ArrowActionUiData items, each shown in a DeliArrowActionView created in
 * code. The holder gives that view full-width, content-height RecyclerView layout params once.
 * Each bind applies the item's allCaps setting and title and installs a throttled click that sends
 * the item's clickData to the delegate's callback.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.components.data.ui.ArrowActionUiData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.components.view.DeliArrowActionView
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class ArrowActionViewDelegate(
    private val clickAction: (data: ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is ArrowActionUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(DeliArrowActionView(parent.context)) {

        /**
         * A view created in code starts without layout params, so they are set here so that the
         * RecyclerView lays out each row at full width and content height.
         */
        init {
            itemView.layoutParams =
                RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }

        override fun bind(data: UiData) {
            data as ArrowActionUiData

            (itemView as DeliArrowActionView).apply {
                uiConfig = DeliArrowActionView.UiConfig(data.allCaps)
                title = data.title
                // The click listener is replaced on each bind, so a recycled view reports the
                // clickData of the item it currently shows.
                onThrottledClick { clickAction(data.clickData) }
            }
        }
    }
}
