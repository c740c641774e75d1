package ru.belnolor.fix.presentation

import ru.belnolor.fix.presentation.data.FixCalculationState
import ru.belnolor.util.data.LatLon

/**
 * The calculation state, whether the point under the pin is in the allowed area, and that point
 * (null until the map first settles).
 */
data class FixAddressSelectViewPayload(
    val state: FixCalculationState,
    val isEnabled: Boolean,
    val location: LatLon?,
)
