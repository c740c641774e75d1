package ru.belnolor.radar.presentation.setup.data

/**
 * The radar parameters sheet: walking time, auto-booking switch, search start ([firstValue]) and
 * search duration ([secondValue]) texts, and the loader.
 */
data class RadarParamsUiData(
    val distance: RadarDistanceSeekUiData,
    val autoBooking: Boolean,
    val start: String,
    val duration: String,
    val loading: Boolean,
) {
    val distanceData: RadarDistanceSeekUiData get() = distance
    val switchChecked: Boolean get() = autoBooking
    val firstValue: String get() = start
    val secondValue: String get() = duration
    val loaderVisible: Boolean get() = loading
}
