/*
 * Provides Compose Modifier helpers: a click handler with no ripple or other indication, and a
 * fallback that builds a default modifier only when none was given.
 */
package ru.belnolor.design_system.compose.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun Modifier.clickableWithoutRipple(onClick: () -> Unit) = this.clickable(
    interactionSource = remember { MutableInteractionSource() },
    indication = null,
    onClick = onClick
)

@Composable
fun Modifier.getOrDefault(elementBuilder: @Composable () -> Modifier) =
    if (this != Modifier) {
        this
    } else {
        elementBuilder()
    }
