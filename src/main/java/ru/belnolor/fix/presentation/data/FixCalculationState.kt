package ru.belnolor.fix.presentation.data

import ru.belnolor.fix.domain.entity.FixInfo

/**
 * The price calculation for the point under the pin.
 */
sealed class FixCalculationState {

    /** The map has not settled on a point yet. */
    object Idle : FixCalculationState()

    object Progress : FixCalculationState()

    /** An important error turns the pin red. */
    data class Error(val text: String, val important: Boolean) : FixCalculationState()

    data class Done(val info: FixInfo) : FixCalculationState()
}
