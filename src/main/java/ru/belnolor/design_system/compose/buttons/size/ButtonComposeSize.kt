/*
 * Describes fixed button dimensions as a closed set: three preset sizes built from the base
 * constructor's defaults, plus a Custom case that must spell out every value. All fields are
 * read-only Dp values, so instances can be shared across recompositions.
 */
package ru.belnolor.design_system.compose.buttons.size

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.theme.Round

@Immutable
sealed class ButtonComposeSize(
    open val height: Dp = Dp.Unspecified,
    open val width: Dp = Dp.Unspecified,
    open val maxWidth: Dp = width,
    open val horizontalPadding: Dp = 0.dp,
    open val backgroundCornerRadius: Dp = Round.spacing8
) {

    data object Big : ButtonComposeSize(
        height = 64.dp
    )

    data object Medium : ButtonComposeSize(
        height = 48.dp,
        horizontalPadding = Round.spacing8
    )

    data object Small : ButtonComposeSize(
        height = 32.dp,
        width = 32.dp,
        backgroundCornerRadius = Round.spacing4
    )

    @Immutable
    data class Custom(
        override val height: Dp,
        override val width: Dp,
        override val maxWidth: Dp,
        override val horizontalPadding: Dp,
        override val backgroundCornerRadius: Dp,
    ) : ButtonComposeSize(
        height = height,
        width = width,
        maxWidth = maxWidth,
        horizontalPadding = horizontalPadding,
        backgroundCornerRadius = backgroundCornerRadius
    )
}
