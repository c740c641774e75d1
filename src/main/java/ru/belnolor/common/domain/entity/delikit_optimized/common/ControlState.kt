/*
 * The four control states. ControlColorsData pairs a colour with one of these states.
 */
package ru.belnolor.common.domain.entity.delikit_optimized.common

sealed interface ControlState {
    data object Normal : ControlState
    data object Disabled : ControlState
    data object Pressed : ControlState
    data object Loading : ControlState
}
