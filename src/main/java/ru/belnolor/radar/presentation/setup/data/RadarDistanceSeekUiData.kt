package ru.belnolor.radar.presentation.setup.data

/**
 * The walking-time seek bar: values 1..[maxValue], at [progress], captioned by [title].
 */
data class RadarDistanceSeekUiData(
    val maxValue: Int,
    val progress: Int,
    val title: String,
)
