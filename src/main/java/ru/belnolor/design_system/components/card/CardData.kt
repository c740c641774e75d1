package ru.belnolor.design_system.components.card

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

/** A card with a title, a subtitle and an image, in one of the [CardState]s. */
data class CardData(
    val title: ComponentText,
    val subtitle: ComponentText? = null,
    val image: ComponentIcon.Image? = null,
    val state: CardState = CardState.Default,
)
