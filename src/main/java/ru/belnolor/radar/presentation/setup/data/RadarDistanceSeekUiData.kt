package ru.belnolor.radar.presentation.setup.data

/**
 * The walking-time seek bar: values 1..[maxValue], at [progress], captioned by [title].
 */
data class RadarDistanceSeekUiData(
    val min: Int,
    val value: Int,
    val tickLabels: String,
) {
    val maxValue: Int get() = min
    val progress: Int get() = value
    val title: String get() = tickLabels
}
