/*
 * Draws dividers between the single-favorite cells of the favorites list. The inherited
 * ItemDividerDecorator gets equal start and end margins, a colour and a thickness, all read from
 * resources once when the decorator is built. Overriding getChildViews narrows which child views
 * receive a divider.
 */
package ru.belnolor.favorites.ui.list.decorators

import android.content.Context
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.favorites.R
import ru.belnolor.favorites.ui.list.view.SingleFavoriteItemViewDelegate
import ru.belnolor.util.android.extensions.getColorCompat
import ru.belnolor.util.android.utils.recycler.ItemDividerDecorator

internal class FavoriteDividerDecorator(
    context: Context
) : ItemDividerDecorator(
    startMargin = context.resources.getDimensionPixelSize(R.dimen.favorite_divider_indent),
    endMargin = context.resources.getDimensionPixelSize(R.dimen.favorite_divider_indent),
    dividerColor = context.getColorCompat(R.color.favorite_divider),
    dividerHeight = context.resources.getDimensionPixelSize(R.dimen.favorite_divider_height)
) {

    /**
     * Only child views currently attached to the RecyclerView are checked, and only those whose
     * ViewHolder is SingleFavoriteItemViewDelegate.ViewHolder are kept. Dropping the first keeps a
     * divider off the top favorite cell. For example, with three such cells on screen, the second
     * and third get dividers.
     */
    override fun getChildViews(parent: RecyclerView): List<View> {
        // Первую ячейку избранного пропускаем
        return parent.children
            .filter { parent.getChildViewHolder(it) is SingleFavoriteItemViewDelegate.ViewHolder }
            .toList()
            .drop(1)
    }
}
