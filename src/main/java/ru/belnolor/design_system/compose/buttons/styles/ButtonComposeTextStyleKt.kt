/*
 * Picks a theme typography style for a button label from its size variant and its text role, read
 * inside composition.
 */
package ru.belnolor.design_system.compose.buttons.styles

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

import ru.belnolor.design_system.compose.theme.AppTheme

@Composable
fun ButtonComposeTextStyle.toStyleCompose(
    types: ButtonComposeTextTypes,
): TextStyle {
    return when {
        types is ButtonComposeTextTypes.Title && this is ButtonComposeTextStyle.Big -> {
            AppTheme.typography.titleBig
        }

        types is ButtonComposeTextTypes.Title && this is ButtonComposeTextStyle.Medium -> {
            AppTheme.typography.titleMedium
        }

        // Subtitle text always gets the subtitle style, whatever the size variant.
        types is ButtonComposeTextTypes.Subtitle -> {
            AppTheme.typography.subtitle
        }

        else -> {
            AppTheme.typography.titleBig
        }
    }
}
