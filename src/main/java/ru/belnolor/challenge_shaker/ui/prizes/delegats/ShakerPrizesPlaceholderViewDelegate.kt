/*
 * Shows the placeholder view of the prize list, a text with an image, when the list holds a
 * ShakerPrizesPlaceholderViewUiData. The delegate matches that type, inflates the placeholder
 * layout, and bind fills both views from the item.
 */
package ru.belnolor.challenge_shaker.ui.prizes.delegats

import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.challenge_shaker.R
import ru.belnolor.challenge_shaker.databinding.ViewChallengeShakerPrizesPlaceholderBinding
import ru.belnolor.challenge_shaker.presentation.prizes.data.ShakerPrizesPlaceholderViewUiData
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class ShakerPrizesPlaceholderViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is ShakerPrizesPlaceholderViewUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_challenge_shaker_prizes_placeholder) {

        private val binding by viewBinding(ViewChallengeShakerPrizesPlaceholderBinding::bind)

        override fun bind(data: UiData) {
            // Precondition: isForViewType guarantees the type, so this cast fails with
            // ClassCastException only if the adapter routes a different item here.
            data as ShakerPrizesPlaceholderViewUiData
            with(binding) {
                // Both views are written on each bind, so a recycled holder is refreshed from the
                // item it currently shows.
                placeholderText.applyText(data.description)
                placeholderImage.applyIcon(data.image)
            }
        }
    }
}
