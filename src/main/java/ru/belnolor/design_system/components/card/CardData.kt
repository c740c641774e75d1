package ru.belnolor.design_system.components.card

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

/** A card with a title, a subtitle and an image, in one of the [CardState]s. */
data class CardData(
    val title: ComponentText,
    val subTitle: ComponentText? = null,
    val actionIcon: ComponentIcon.Image? = null,
    val subtitle: ComponentText? = subTitle,
    val image: ComponentIcon.Image? = actionIcon,
    val state: CardState = CardState.Default,
)
