package ru.belnolor.design_system.components.promo_card

import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.UiData

/** A promo card: texts and the chips below them (none hides the chips). */
data class PromoCardData(
    val title: ComponentText,
    val topText: ComponentText? = null,
    val bottomText: ComponentText? = null,
    val buttons: List<UiData>? = null,
    val subtitle: ComponentText? = topText,
    val description: ComponentText? = bottomText,
    val chips: List<UiData>? = buttons,
)
