package ru.belnolor.design_system.compose.common

import androidx.compose.runtime.Immutable

/**
 * State of a Compose component; colours and click handling follow it.
 */
@Immutable
sealed interface ComponentState {
    data object Normal : ComponentState
    data object Pressed : ComponentState
    data object Checked : ComponentState
    data object Disabled : ComponentState
    data object Loading : ComponentState
}

/** Only a disabled or loading component ignores clicks. */
val ComponentState.isClickable: Boolean
    get() = this != ComponentState.Disabled && this != ComponentState.Loading

val ComponentState.isInteractive: Boolean
    get() = isClickable
