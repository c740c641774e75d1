/*
 * Serves DividerUiData items to the adapter. isForViewType picks them out, and createViewHolder
 * wraps a view made in code. The holder defines no bind of its own, so an item's fields never
 * change the line.
 */
package ru.belnolor.components.view.delegate

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.content.ContextCompat
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.DividerUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A one-pixel line in the divider colour, built in code for DividerUiData.
 */
class DividerViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is DividerUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        View(parent.context).apply {
            // Height 1 is in pixels, not dp, so the line stays one pixel thick on any screen
            // density.
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, 1)
            setBackgroundColor(ContextCompat.getColor(parent.context, R.color.divider))
        }
    )
}
