/*
 * Turns HistoryCardUiData rows into recycler view holders that show a history card. The adapter
 * asks isForViewType to route an item, createViewHolder to inflate the row, and bind to push the
 * card data and wire each tap target. Each tap forwards the matching ClickData from the bound item
 * to clickAction. Map readiness is reported through onReadyForMapGenerationAction with the card's
 * data.
 */
package ru.belnolor.design_system.components.history_card.delegate

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.history_card.HistoryCardData
import ru.belnolor.design_system.databinding.ViewDelegateHistoryCardBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Every view holder this delegate creates shares both callbacks.
 */
@StabilityInferred(parameters = 0)
class HistoryCardViewDelegate(
    private val clickAction: (ClickData) -> Unit,
    private val onReadyForMapGenerationAction: (HistoryCardData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is HistoryCardUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.p0) {

        private val viewBinding: ViewDelegateHistoryCardBinding by viewBinding(ViewDelegateHistoryCardBinding::bind)

        override fun bind(data: UiData) {
            // The cast assumes isForViewType has already routed only HistoryCardUiData here; any
            // other item throws ClassCastException.
            val uiData = data as HistoryCardUiData

            with(viewBinding) {
                root.applyPadding(uiData.padding)
                historyCard.setOnReadyForMapGenerate(onReadyForMapGenerationAction)
                // Listeners are set again on every bind so that a reused holder reports the item
                // it currently shows. Route, loader and info taps all send rideDetailsClickData,
                // and a null payload makes the tap do nothing.
                historyCard.setOnMapPreviewRouteClickListener {
                    uiData.rideDetailsClickData?.let(clickAction)
                }
                historyCard.setOnMapPreviewLoaderClickListener {
                    uiData.rideDetailsClickData?.let(clickAction)
                }
                historyCard.setOnMapPreviewErrorClickListener {
                    uiData.errorClickData?.let(clickAction)
                }
                historyCard.setOnInfoClickListener {
                    uiData.rideDetailsClickData?.let(clickAction)
                }
                historyCard.setOnPenaltyClickListener {
                    uiData.penaltyClickData?.let(clickAction)
                }

                historyCard.setOnButtonClickListener {
                    uiData.buttonClickData?.let(clickAction)
                }

                historyCard.setData(uiData.historyCardData)
            }
        }
    }
}
