package ru.belnolor.radar.presentation.duration

/**
 * [enabled]: the chosen duration can be confirmed (it is not zero).
 */
internal data class RadarDurationViewState(
    val enabled: Boolean,
) {
    fun withEnabled(enabled: Boolean) = copy(enabled = enabled)
}
