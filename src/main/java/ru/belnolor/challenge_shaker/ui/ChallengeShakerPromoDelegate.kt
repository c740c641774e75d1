/*
 * Renders the promo code row in a recycler adapter: isForViewType accepts
 * ChallengeShakerPromoUiData items. The view holder inflates the promo layout, loads the picture
 * through the injected image loader and fills in the text and code. Clicks are throttled and
 * passed to the lambda that the delegate's owner supplies.
 */
package ru.belnolor.challenge_shaker.ui

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.challenge_shaker.R
import ru.belnolor.challenge_shaker.databinding.ItemChallengeShakerPromoBinding
import ru.belnolor.challenge_shaker.presentation.data.ChallengeShakerPromoUiData
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The won promo code row: picture, text and the code on its coloured plate; a click sends the
 * row's [ChallengeShakerPromoUiData.clickData] (the "copy" action).
 */
internal class ChallengeShakerPromoDelegate(private val clickAction: (ClickData) -> Unit) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is ChallengeShakerPromoUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.item_challenge_shaker_promo), KoinComponent {

        private val imageLoader: ImageLoader by inject()

        private val binding by viewBinding(ItemChallengeShakerPromoBinding::bind)

        override fun bind(data: UiData) {
            // Casts the item; anything other than ChallengeShakerPromoUiData throws
            // ClassCastException here.
            data as ChallengeShakerPromoUiData
            with(binding) {
                imageLoader.load(target = image, data = data.imageUrl)
                text.text = data.text.value
                code.text = data.code.value
                // The code plate is tinted with background, which defaults to codeBackground and,
                // when neither is given, to transparent.
                code.backgroundTintList = data.background
                // The click handler is set again on each bind, so a recycled holder reports the
                // data of its current row.
                root.onThrottledClick { clickAction(data.clickData) }
            }
        }
    }
}
