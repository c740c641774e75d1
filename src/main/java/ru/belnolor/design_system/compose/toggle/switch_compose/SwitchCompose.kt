package ru.belnolor.design_system.compose.toggle.switch_compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.R
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.compose.toggle.ToggleControlData

/**
 * Renders [Switch] Compose component.
 *
 * @param data - switch data.
 * @param modifier - styling
 * @param onCheckedChange - reaction to user change of checked state
 * @param colors - custom function to define state-dependent colors for [Switch]. If not specified, design system
 * colors are used
 * @param thumbContent - custom composable to override thumb appearance. If not specified, the design system thumb
 * icon is used
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwitchCompose(
    data: ToggleControlData,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = {},
    colors: SwitchColors = SwitchDefaults.colors(
        checkedTrackColor = AppTheme.color.primary,
        checkedBorderColor = AppTheme.color.primary,
        uncheckedThumbColor = AppTheme.color.surface,
        uncheckedTrackColor = AppTheme.color.onSurface,
        uncheckedBorderColor = AppTheme.color.onSurface,
        disabledCheckedThumbColor = AppTheme.color.onSurface,
        disabledCheckedTrackColor = AppTheme.color.secondary,
        disabledCheckedBorderColor = AppTheme.color.secondary,
        disabledUncheckedThumbColor = AppTheme.color.onSurface,
        disabledUncheckedTrackColor = AppTheme.color.secondary,
        disabledUncheckedBorderColor = AppTheme.color.secondary,
    ),
    thumbContent: (@Composable () -> Unit)? = {
        val filter = if (data.isEnabled) null else ColorFilter.tint(AppTheme.color.onSurface)
        Image(
            painter = painterResource(R.drawable.ic_switch_thumb),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            colorFilter = filter,
        )
    }
) {
    // Providing null ripple configuration removes the press ripple for everything inside this
    // scope, including the thumb content. Moving the Switch outside this block brings the ripple
    // back.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        // The default thumb icon tints to onSurface only when disabled, matching the disabled
        // thumb colours above. Passing null for thumbContent shows the plain thumb with no icon. A
        // null interactionSource lets Switch handle interactions internally.
        Switch(
            checked = data.isChecked,
            onCheckedChange = onCheckedChange,
            modifier = modifier,
            thumbContent = thumbContent,
            enabled = data.isEnabled,
            colors = colors,
            interactionSource = null,
        )
    }
}
