/*
 * Renders spacer rows in a RecyclerView. The delegate claims SpaceUiData items, and each holder
 * wraps a bare Space view whose layout size is set on bind.
 */
package ru.belnolor.design_system.components.space.delegate

import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class SpaceViewDelegate : AdapterDelegate {

    override fun isForViewType(data: UiData): Boolean = data is SpaceUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(Space(parent.context)) {

        override fun bind(data: UiData) {
            // Takes the first non-null of these properties, in this order. That one value then
            // sets both width and height, so the gap is square.
            val size = with(data as SpaceUiData) { space ?: height ?: spaceDp ?: this.data ?: size }
            itemView.layoutParams = RecyclerView.LayoutParams(size, size)
            itemView.requestLayout()
        }
    }
}
