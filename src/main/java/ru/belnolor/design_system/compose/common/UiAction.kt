package ru.belnolor.design_system.compose.common

/**
 * An action a Compose screen reports to its view model (a click, a back press, a typed value).
 */
interface UiAction

/**
 * Builds the modifier of a component that may be disabled: the component's own [block] chain
 * applied to this modifier.
 */
@androidx.compose.runtime.Composable
fun androidx.compose.ui.Modifier.nullIfDisabled(
    block: @androidx.compose.runtime.Composable androidx.compose.ui.Modifier.() -> androidx.compose.ui.Modifier,
): androidx.compose.ui.Modifier = block()
