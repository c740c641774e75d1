/*
 * Draws a divider as a coloured View inside a FrameLayout: bind sizes the container to full width,
 * pads it, colours the line and sets its height from the item's DividerData.
 */
package ru.belnolor.design_system.components.divider.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import ru.belnolor.design_system.components.divider.DividerData
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DividerViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is DividerUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(FrameLayout(parent.context)) {

        // Created once per holder and reused on each bind.
        private val line = View(parent.context).also { (itemView as FrameLayout).addView(it) }

        override fun bind(uiData: UiData) {
            uiData as DividerUiData
            val container = itemView as FrameLayout
            // Reset on each bind so the container spans the parent's width and wraps the line's
            // height.
            container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            container.applyPadding(uiData.padding)
            val data = uiData.data
            line.setBackgroundColor(ContextCompat.getColor(line.context, data.color))
            line.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, data.size).apply {
                marginStart = (data as? DividerData.Thin)?.startPadding ?: 0
            }
        }
    }
}
