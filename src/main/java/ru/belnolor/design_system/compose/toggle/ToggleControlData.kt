/*
 * Checked and enabled state shared by both toggle controls, defaulting to unchecked and enabled.
 */
package ru.belnolor.design_system.compose.toggle

data class ToggleControlData(
    val isChecked: Boolean = false,
    val isEnabled: Boolean = true,
)
