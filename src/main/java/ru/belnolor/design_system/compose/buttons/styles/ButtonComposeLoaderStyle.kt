/*
 * Maps each loader preset to a raw resource id for the button's loading animation. Custom accepts
 * any Int, so the caller must pass a valid raw resource id.
 */
package ru.belnolor.design_system.compose.buttons.styles

import androidx.compose.runtime.Immutable
import ru.belnolor.design_system.R

@Immutable
sealed class ButtonComposeLoaderStyle(
    open val animationLoaderRes: Int
) {

    data object Primary : ButtonComposeLoaderStyle(
        animationLoaderRes = R.raw.button_loader_primary
    )

    data object Secondary : ButtonComposeLoaderStyle(
        animationLoaderRes = R.raw.button_loader_secondary
    )

    data object Invert : ButtonComposeLoaderStyle(
        animationLoaderRes = R.raw.button_loader_invert
    )

    @Immutable
    data class Custom(
        override val animationLoaderRes: Int
    ) : ButtonComposeLoaderStyle(
        animationLoaderRes = animationLoaderRes
    )
}
