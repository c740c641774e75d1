/*
 * Draws a Material 3 checkbox whose checked and enabled state come from a ToggleControlData, with
 * ripple feedback turned off and AppTheme colors by default. The caller owns the state: a tap only
 * calls onCheckedChange with the new value, so the box changes only when the caller passes new
 * data back in.
 */
package ru.belnolor.design_system.compose.toggle.checkbox

import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.compose.toggle.ToggleControlData

/**
 * The opt-in covers LocalRippleConfiguration, which the providing block below reads.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CheckboxCompose(
    data: ToggleControlData,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = {},
    colors: CheckboxColors = defaultColors(),
) {
    // Ripple is switched off for the checkbox
    CompositionLocalProvider(
        LocalRippleConfiguration provides null,
    ) {
        // The null ripple configuration applies only inside this provider, so other components
        // keep their ripple.
        Checkbox(
            checked = data.isChecked,
            onCheckedChange = onCheckedChange,
            modifier = modifier,
            enabled = data.isEnabled,
            colors = colors,
        )
    }
}

/**
 * Unchecked checkmark and box share the surface color, so no mark shows when unchecked, and every
 * disabled slot uses one disabled color for box and border.
 */
@Composable
private fun defaultColors() = CheckboxColors(
    checkedCheckmarkColor = AppTheme.color.onPrimary,
    checkedBoxColor = AppTheme.color.primary,
    checkedBorderColor = AppTheme.color.primary,
    uncheckedCheckmarkColor = AppTheme.color.surface,
    uncheckedBoxColor = AppTheme.color.surface,
    uncheckedBorderColor = AppTheme.color.outline,
    disabledCheckedBoxColor = AppTheme.color.disabled,
    disabledBorderColor = AppTheme.color.disabled,
    disabledUncheckedBoxColor = AppTheme.color.disabled,
    disabledUncheckedBorderColor = AppTheme.color.disabled,
    disabledIndeterminateBorderColor = AppTheme.color.disabled,
    disabledIndeterminateBoxColor = AppTheme.color.disabled,
)
