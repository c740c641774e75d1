package ru.belnolor.cars.domain.entity

import ru.belnolor.core.navigation.SerializedField

/**
 * One kind of highlight the server puts on cars: its pin icon, its chip in the car card, and the
 * details sheet ([detailsDto], a serialized DetailsDto) the chip opens.
 */
data class CarHighlightInfo(
    val icon: String,
    val chip: CarHighlightChip?,
    val detailsDto: SerializedField?,
    val priority: Int,
    val assetType: CarHighlightType,
) {
    /** What tapping the chip opens. */
    val action: SerializedField? get() = detailsDto

    data class CarHighlightChip(val iconUrl: String, val text: String)
}
