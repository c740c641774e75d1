/*
 * Renders ChangeWithdrawnUiData as a text row with an action view. Only tapping the action view,
 * not the whole row, reports the item's payload to onItemClick. RatingInfoSpaceDecorator gives
 * this holder an empty rect.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewChangeWithdrawnBinding
import ru.belnolor.rating.presentation.details.data.ui.ChangeWithdrawnUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Receives the payload of the row whose action was tapped.
 */
class ChangeWithdrawnItemViewDelegate(
    private val onItemClick: (payload: Any?) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is ChangeWithdrawnUiData

    override fun createViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.f) {

        private val viewBinding by viewBinding(ViewChangeWithdrawnBinding::bind)

        override fun bind(data: UiData) = with(viewBinding) {
            // The cast assumes the isForViewType check has already matched ChangeWithdrawnUiData.
            data as ChangeWithdrawnUiData
            tvText.text = data.title
            // Re-registered on each bind, so a recycled holder reports the payload of the item it
            // now shows.
            tvAction.onThrottledClick {
                onItemClick.invoke(data.payload)
            }
        }
    }
}
