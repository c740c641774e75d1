package ru.belnolor.common.domain.entity.delikit_optimized.common

/**
 * The colour (ARGB) a control takes in [state].
 */
data class ControlColorsData(
    val backgroundColor: Int = 0,
    val state: ControlState,
    val color: Int = backgroundColor,
)
