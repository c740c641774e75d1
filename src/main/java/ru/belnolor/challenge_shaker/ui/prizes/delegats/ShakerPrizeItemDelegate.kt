/*
 * Renders one prize row in a recycler list built from adapter delegates: isForViewType claims
 * ShakerPrizeItemUiData, createViewHolder inflates the prize layout, and bind fills the texts,
 * text color, enabled state and image. Inactive prizes share one zero-saturation color filter and
 * have their clicks ignored, while active prizes report their id through the clickAction supplied
 * by the list's owner.
 */
package ru.belnolor.challenge_shaker.ui.prizes.delegats

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.challenge_shaker.R
import ru.belnolor.challenge_shaker.databinding.ItemChallengeShakerPrizeBinding
import ru.belnolor.challenge_shaker.presentation.prizes.data.ShakerPrizeItemUiData
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal class ShakerPrizeItemDelegate(private val clickAction: (ClickData) -> Unit) :
    AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is ShakerPrizeItemUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.item_challenge_shaker_prize) {

        private val binding by viewBinding(ItemChallengeShakerPrizeBinding::bind)

        override fun bind(data: UiData) {
            // Precondition: bind relies on isForViewType having routed only ShakerPrizeItemUiData
            // here, since any other type throws ClassCastException; the cast also smart-casts data
            // for the lines below.
            data as ShakerPrizeItemUiData

            with(binding) {
                title.applyText(data.title)
                subtitle.applyText(data.subtitle)
                subtitleSecondary.applyText(data.description)
                title.setTextColor(data.textColor)
                subtitle.setTextColor(data.textColor)

                root.isEnabled = data.isActive

                // Inactive prizes are shown in grayscale
                if (data.isActive) {
                    // Clearing matters because holders are recycled, so a holder that last showed
                    // an inactive prize would otherwise keep the gray filter.
                    image.clearColorFilter()
                } else {
                    image.colorFilter = grayscaleFilter
                }

                image.applyIcon(data.image)


                // The listener is set again on each bind so it captures the current item, and it
                // rechecks isActive before forwarding the id.
                root.onThrottledClick {
                    if (data.isActive) {
                        clickAction(ClickData(data.id))
                    }
                }
            }
        }
    }

    /**
     * One filter per delegate, shared by all its holders and built on first use; a saturation of 0
     * turns every pixel gray.
     */
    private val grayscaleFilter by lazy {
        ColorMatrixColorFilter(
            ColorMatrix().apply { setSaturation(0f) }
        )
    }
}
