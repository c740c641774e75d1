/*
 * Holds a required title and an optional image icon as UiData, with equality and copying from the
 * data class.
 */
package ru.belnolor.account_subscriptions.presentation.root.data.carousel

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.UiData

data class CarouselBenefitUiData(
    val title: ComponentText,
    val iconUrl: ComponentIcon.Image?,
) : UiData
