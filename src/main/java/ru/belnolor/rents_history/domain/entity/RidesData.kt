package ru.belnolor.rents_history.domain.entity

import ru.belnolor.common.domain.entity.UiBlock

/**
 * items are the page's rides. unpaid is held as a String; links may be null.
 */
data class RidesData(
    val items: List<RideItem>,
    val unpaid: String,
    val links: PageLinks?
)
