/*
 * Adapter delegate that takes PromoCardGroupUiData items and shows each one as a vertical
 * LinearLayout with one PromoCard per entry of the group. createViewHolder builds only the empty
 * column. bind clears that column and rebuilds every card from the item's data. Each card gets the
 * delegate's onClick callback, and each card after the first gets a top margin of
 * Dimens.itemSpacing.
 */
package ru.belnolor.design_system.components.promo_card_group.delegate

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.promo_card.PromoCard
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** Shows a PromoCardGroupUiData; clicks on the cards' chips go to onClick. */
class PromoCardGroupViewDelegate(
    private val onClick: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is PromoCardGroupUiData

    override fun createViewHolder(parent: ViewGroup): TypedViewHolder<UiData> =
        ViewHolder(LinearLayout(parent.context))

    private inner class ViewHolder(private val root: LinearLayout) : BaseViewHolder(root) {

        init {
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            // Padding goes on the sides only, so there is no extra space above the first card or
            // below the last.
            root.setPadding(Dimens.defaultPadding, 0, Dimens.defaultPadding, 0)
        }

        override fun bind(data: UiData) {
            data as PromoCardGroupUiData
            // The holder is reused for other items, so clearing first is needed. Without it,
            // rebinding a recycled row would add the new cards under the old ones. An empty items
            // list leaves the column empty.
            root.removeAllViews()
            data.data.items.forEachIndexed { index, item ->
                val card = PromoCard(root.context)
                card.setData(item)
                card.setOnClickListener(onClick)
                root.addView(
                    card,
                    LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        // Every card but the first gets the gap above it. With three cards, the
                        // second and third each get itemSpacing on top and the first gets none.
                        if (index > 0) topMargin = Dimens.itemSpacing
                    }
                )
            }
        }
    }
}
