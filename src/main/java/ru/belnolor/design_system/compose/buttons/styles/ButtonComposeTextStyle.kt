/*
 * Two size variants for button label text: Big and Medium.
 */
package ru.belnolor.design_system.compose.buttons.styles

import androidx.compose.runtime.Immutable

@Immutable
sealed class ButtonComposeTextStyle {
    data object Big : ButtonComposeTextStyle()
    data object Medium : ButtonComposeTextStyle()
}
