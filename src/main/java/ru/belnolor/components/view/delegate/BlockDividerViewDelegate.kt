/*
 * Adapter delegate for BlockDividerUiData that shows a plain View with the
 * block_divider_background drawable; bind gives it full width and the height carried by the data.
 */
package ru.belnolor.components.view.delegate

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.content.ContextCompat
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.BlockDividerUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class BlockDividerViewDelegate : AdapterDelegate {

    override fun isForViewType(data: UiData): Boolean {
        return data is BlockDividerUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        View(parent.context)
            .apply {
                background = ContextCompat.getDrawable(parent.context, R.drawable.block_divider_background)
            }
    ) {

        override fun bind(data: UiData) {
            data as BlockDividerUiData
            // New layout params are built on every bind so a reused holder takes this item's
            // height, whatever height it showed before.
            itemView.layoutParams = ViewGroup.LayoutParams(
                MATCH_PARENT,
                data.height
            )
            itemView.requestLayout()
        }
    }
}
