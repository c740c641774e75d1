/*
 * Lets a screen choose the lifecycle state in which commands are collected, instead of the fixed
 * STARTED of the other SingleCommandEffect.
 */
package ru.belnolor.design_system.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/** [SingleCommandEffect] collecting while the screen is at least in [minState]. */
@Composable
fun <T> SingleCommandEffect(flows: Flow<T>, minState: Lifecycle.State, onCommand: suspend (T) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // A new flow or lifecycle owner cancels the old collection and starts a new one.
    LaunchedEffect(flows, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(minState) {
            flows.collect { onCommand(it) }
        }
    }
}
