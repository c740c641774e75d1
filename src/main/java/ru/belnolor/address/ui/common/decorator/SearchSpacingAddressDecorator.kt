/*
 * Supplies item offsets for a recycler list. Only rows whose view holder is
 * SpecialFavoriteItemViewDelegate's ViewHolder get a rectangle, built from the horizontal, top and
 * bottom spacing fields. getItemRect returns null for every other row.
 */
package ru.belnolor.address.ui.common.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.address.ui.common.delegates.SpecialFavoriteItemViewDelegate
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator

class SearchSpacingAddressDecorator protected constructor() : ItemSpacingDecorator(
    0, 0, 0, 0, 0, 0, 0, 0
) {

    private var horizontalSpacing: Int = 0
    private var topSpacing: Int = 0
    private var bottomSpacing: Int = 0

    override fun getItemRect(view: View, position: Int, parent: RecyclerView): Rect? {
        return if (parent.getChildViewHolder(view) is SpecialFavoriteItemViewDelegate.ViewHolder) {
            // The horizontal value serves as both the left and the right inset, so the row is
            // inset evenly on both sides.
            Rect(horizontalSpacing, topSpacing, horizontalSpacing, bottomSpacing)
        } else {
            null
        }
    }
}
