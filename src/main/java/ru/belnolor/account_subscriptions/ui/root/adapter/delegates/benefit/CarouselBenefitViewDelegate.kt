/*
 * Shows one benefit of a carousel card as a plain text view. The delegate claims
 * CarouselBenefitUiData items and creates a bare TextView in the parent's context, and its holder
 * applies the item's title on bind.
 */
package ru.belnolor.account_subscriptions.ui.root.adapter.delegates.benefit

import android.view.ViewGroup
import android.widget.TextView
import ru.belnolor.account_subscriptions.presentation.root.data.carousel.CarouselBenefitUiData
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * One benefit line inside a carousel card.
 */
internal class CarouselBenefitViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is CarouselBenefitUiData

    /**
     * The TextView is built in code, with no layout file and no layout params set here.
     */
    override fun createViewHolder(parent: ViewGroup) = ViewHolder(TextView(parent.context))

    class ViewHolder(private val text: TextView) : BaseViewHolder(text) {
        override fun bind(data: UiData) {
            // The cast holds only for items that isForViewType accepted; any other UiData would
            // throw ClassCastException.
            text.applyText((data as CarouselBenefitUiData).title)
        }
    }
}
