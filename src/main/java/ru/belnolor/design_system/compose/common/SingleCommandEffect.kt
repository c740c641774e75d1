package ru.belnolor.design_system.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Hands each one-shot command of [commands] (callers also name it [actionUiFlow]) to [onCommand]
 * while the screen is at least started; commands emitted while it is stopped wait in the flow.
 */
@Composable
fun <T> SingleCommandEffect(commands: Flow<T>? = null, actionUiFlow: Flow<T>? = null, onCommand: suspend (T) -> Unit) {
    val commands = requireNotNull(commands ?: actionUiFlow)
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(commands, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            commands.collect { onCommand(it) }
        }
    }
}
