package ru.belnolor.rents_history.domain.entity

import ru.belnolor.common.domain.entity.UiBlock

/**
 * items may hold any UiBlock subtype. unpaid is held as a String; links may be null.
 */
data class RidesData(
    val items: List<UiBlock>,
    val unpaid: String,
    val links: PageLinks?
)
