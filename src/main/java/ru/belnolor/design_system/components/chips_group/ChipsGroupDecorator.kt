package ru.belnolor.design_system.components.chips_group

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.design_system.Dimens

/**
 * Puts [Dimens.itemSpacing] between neighbouring chips; the first chip gets no leading space.
 */
class ChipsGroupDecorator : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position > 0) Dimens.itemSpacing else 0
    }
}
