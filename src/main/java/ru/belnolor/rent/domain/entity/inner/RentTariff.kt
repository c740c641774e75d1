/*
 * Domain form of RentTariffStatusDto: the style becomes one of two Style values, details stay
 * serialized, and stats keep their nested list shape.
 */
package ru.belnolor.rent.domain.entity.inner

import ru.belnolor.core.navigation.SerializedField

data class RentTariff(
    val text: String,
    val title: String,
    val style: Style,
    val details: SerializedField?,
    val stats: List<CurrentStats>,
    val additionalInfo: List<AdditionalInfo>,
) {
    enum class Style { AQUAMARINE, PEACH }

    data class CurrentStats(
        val info: String,
        val stats: List<List<StatItem>>,
    )

    data class StatItem(
        val value: String,
        val currency: String,
    )

    data class AdditionalInfo(
        val title: String,
        val value: String,
    )
}
