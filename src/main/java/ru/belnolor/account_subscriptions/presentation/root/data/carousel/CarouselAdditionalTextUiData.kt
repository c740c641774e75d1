package ru.belnolor.account_subscriptions.presentation.root.data.carousel

import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The extra line of text shown under a carousel.
 */
data class CarouselAdditionalTextUiData(
    val text: ComponentText,
) : UiData
