/*
 * Adapter delegate for a single damage, drawn by a ReviewDamageView that is built in code rather
 * than inflated. The Size passed in sets the width of every holder it creates. Bind passes the
 * damage data to the view and sends throttled clicks to clickAction with the item's clickData.
 */
package ru.belnolor.review.ui.damages.view

import android.view.ViewGroup
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.review.presentation.damages.data.ReviewSingleDamageUiData
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class ReviewSingleDamageViewDelegate(
    private val size: Size,
    private val clickAction: (Any) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is ReviewSingleDamageUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    sealed class Size {
        object Full : Size()
        object Square : Size()
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(ReviewDamageView(parent.context).apply {
            /**
             * Height is always 192dp; Full stretches the width to the parent, while Square uses
             * the same 192dp so the item is square.
             */
            val dimension = 192.intDpToPx()
            layoutParams = ViewGroup.LayoutParams(
                when (size) {
                    Size.Full -> ViewGroup.LayoutParams.MATCH_PARENT
                    Size.Square -> dimension
                },
                dimension
            )
        }) {

        override fun bind(data: UiData) {
            data as ReviewSingleDamageUiData
            with(itemView as ReviewDamageView) {
                setData(data.damageUiData)
                // The listener is set again on every bind, so a reused holder reports the
                // clickData of its current item.
                onThrottledClick { clickAction(data.clickData) }
            }
        }
    }

    private companion object
}
