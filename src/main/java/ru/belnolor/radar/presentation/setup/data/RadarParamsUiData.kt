package ru.belnolor.radar.presentation.setup.data

/**
 * The radar parameters sheet: walking time, auto-booking switch, search start ([firstValue]) and
 * search duration ([secondValue]) texts, and the loader.
 */
data class RadarParamsUiData(
    val distanceData: RadarDistanceSeekUiData,
    val switchChecked: Boolean,
    val firstValue: String,
    val secondValue: String,
    val loaderVisible: Boolean,
)
