/*
 * Draws a Material 3 radio button that shows data.isChecked as selected, with ripple turned off
 * and AppTheme colors by default. A click only calls onClick with no value, so the caller decides
 * which option becomes selected and passes fresh data back.
 */
package ru.belnolor.design_system.compose.toggle.radio_button

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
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
fun RadioButtonCompose(
    data: ToggleControlData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    colors: RadioButtonColors = RadioButtonColors(
        selectedColor = AppTheme.color.primary,
        unselectedColor = AppTheme.color.outline,
        disabledSelectedColor = AppTheme.color.disabled,
        disabledUnselectedColor = AppTheme.color.disabled,
    ),
) {
    // Ripple is switched off for the radio button
    CompositionLocalProvider(
        LocalRippleConfiguration provides null,
    ) {
        // When disabled, selected and unselected share one color, so only the inner dot tells them
        // apart.
        RadioButton(
            selected = data.isChecked,
            onClick = onClick,
            modifier = modifier,
            enabled = data.isEnabled,
            colors = colors,
        )
    }
}
