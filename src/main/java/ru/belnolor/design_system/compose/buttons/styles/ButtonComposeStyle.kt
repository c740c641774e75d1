/*
 * Bundles the content, text, loader and background styles that together describe one button.
 */
package ru.belnolor.design_system.compose.buttons.styles

import androidx.compose.runtime.Immutable

@Immutable
data class ButtonComposeStyle(
    val contentStyle: ButtonComposeContentStyle,
    val textStyle: ButtonComposeTextStyle,
    val loaderStyle: ButtonComposeLoaderStyle,
    val backgroundStyle: ButtonComposeBackgroundStyle,
)
