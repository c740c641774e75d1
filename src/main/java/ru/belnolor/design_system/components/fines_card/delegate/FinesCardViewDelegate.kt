/*
 * Recycler delegate that builds a FinesCard for each FinesCardUiData and, on bind, fills the card
 * and routes both of its click targets to the one clickAction.
 */
package ru.belnolor.design_system.components.fines_card.delegate

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.fines_card.FinesCard
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** Shows a FinesCardUiData; card and button clicks go to clickAction. */
class FinesCardViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is FinesCardUiData

    override fun createViewHolder(parent: ViewGroup): TypedViewHolder<UiData> =
        ViewHolder(FinesCard(parent.context))

    private inner class ViewHolder(private val card: FinesCard) : BaseViewHolder(card) {

        init {
            // The horizontal margins are set once per holder; the card's width follows the list
            // and its height follows its content.
            card.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                marginStart = Dimens.defaultPadding
                marginEnd = Dimens.defaultPadding
            }
        }

        override fun bind(data: UiData) {
            // The cast holds because isForViewType admits only FinesCardUiData.
            data as FinesCardUiData
            card.bind(data.data)
            card.isClickable = data.clickData != null
            card.setOnClickListener { data.clickData?.let(clickAction) }
            // The listeners are reset on each bind, so a recycled card sends the ClickData of the
            // item now bound; a null ClickData sends nothing.
            card.setButtonClickListener { data.buttonClickData?.let(clickAction) }
        }
    }
}
