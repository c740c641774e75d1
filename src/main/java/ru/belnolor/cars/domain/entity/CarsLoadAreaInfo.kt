package ru.belnolor.cars.domain.entity

import ru.belnolor.util.data.MapArea

/** The area the last cars request covered; [hasError] when the server did not cover it whole. */
data class CarsLoadAreaInfo(
    val area: MapArea,
    val hasError: Boolean,
)
