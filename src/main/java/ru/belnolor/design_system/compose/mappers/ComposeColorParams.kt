/*
 * Holds one Compose color per component state; a state left unset falls back to default, and
 * pressedSelected falls back to selected.
 */
package ru.belnolor.design_system.compose.mappers

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ComposeColorParams(
    val default: Color = Color.Unspecified,
    val disabled: Color = default,
    val selected: Color = default,
    val checked: Color = default,
    val pressedDefault: Color = default,
    val pressedSelected: Color = selected,
    val loading: Color = default,
)
