package ru.belnolor.design_system.compose.starts_group

import androidx.compose.runtime.Composable
import ru.belnolor.design_system.compose.theme.AppTheme

/**
 * Holds one prebuilt composable lambda showing an enabled stars group in the theme's primary color
 * with a no-op click.
 */
object ComposableSingletons {

    val selectedStar: @Composable () -> Unit = @Composable {
        StarsGroup(
            color = AppTheme.color.primary,
            enabled = true,
            onClick = {},
        )
    }

}
