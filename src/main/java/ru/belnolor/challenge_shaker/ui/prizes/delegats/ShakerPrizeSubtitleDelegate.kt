/*
 * Shows a subtitle row in the prize list: the delegate claims ShakerPrizesSubtitleItemUiData,
 * inflates the subtitle layout, and bind writes the item's subtitle into a single text view, with
 * no click handling or other state.
 */
package ru.belnolor.challenge_shaker.ui.prizes.delegats

import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.challenge_shaker.R
import ru.belnolor.challenge_shaker.databinding.ItemChallengeShakerSubtitleBinding
import ru.belnolor.challenge_shaker.presentation.prizes.data.ShakerPrizesSubtitleItemUiData
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class ShakerPrizeSubtitleDelegate: AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is ShakerPrizesSubtitleItemUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_challenge_shaker_subtitle) {

        private val binding by viewBinding(ItemChallengeShakerSubtitleBinding::bind)

        override fun bind(data: UiData) {
            // Precondition: only ShakerPrizesSubtitleItemUiData may reach this holder, as matched
            // by isForViewType, otherwise the cast throws ClassCastException.
            data as ShakerPrizesSubtitleItemUiData
            with(binding) {
                text.applyText(data.subtitle)
            }
        }
    }
}
