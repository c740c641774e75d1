package ru.belnolor.design_system.components.promo_card_group

import ru.belnolor.design_system.components.promo_card.PromoCardData

/** Promo cards shown one under another. */
data class PromoCardGroupData(
    val items: List<PromoCardData>,
)
