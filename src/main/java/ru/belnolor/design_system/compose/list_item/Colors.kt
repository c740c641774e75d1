/*
 * Resolves a single `Color` from a set of color params for a given `ComponentState`. `ColorParams`
 * is first converted with `toComposableColorParams`, and both `toComposeColorState` functions only
 * forward to `toColorState`.
 */
package ru.belnolor.design_system.compose.list_item

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.design_system.compose.mappers.ComposeColorParams
import ru.belnolor.design_system.compose.mappers.toComposableColorParams
import ru.belnolor.design_system.data.ColorParams

@Composable
fun ComposeColorParams.toColorState(state: ComponentState): Color {
    // This `when` is used as an expression with no else branch, so any new `ComponentState` needs
    // its own branch here. `Normal` reads `default`, and `Pressed` reads `pressedDefault`.
    return when (state) {
        ComponentState.Disabled -> disabled
        ComponentState.Loading -> loading
        ComponentState.Normal -> default
        ComponentState.Pressed -> pressedDefault
        ComponentState.Checked -> checked
    }
}

@Composable
fun ColorParams.toColorState(state: ComponentState): Color {
    return this.toComposableColorParams().toColorState(state)
}

@Composable
fun ComposeColorParams.toComposeColorState(state: ComponentState): Color = toColorState(state)

@Composable
fun ColorParams.toComposeColorState(state: ComponentState): Color = toColorState(state)
