package ru.belnolor.design_system.compose.chip

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Size presets of a Compose chip: the chip is at least [minWidth] wide and at most [maxHeight] tall.
 */
@Immutable
sealed class ChipComposeSize(
    val minWidth: Dp,
    val maxHeight: Dp,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
) {

    data object Big : ChipComposeSize(minWidth = 48.dp, maxHeight = 40.dp, horizontalPadding = 12.dp, verticalPadding = 8.dp)

    data object Medium : ChipComposeSize(minWidth = 32.dp, maxHeight = 32.dp, horizontalPadding = 8.dp, verticalPadding = 6.dp)
}
