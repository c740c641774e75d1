/*
 * Wraps composable content in a Box whose alpha pulses without end, so the placeholder fades in
 * and out.
 */
package ru.belnolor.components.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/** Compose form of ShineLoaderView: the placeholder [loadingContent] pulsing while data loads. */
@Composable
fun ShineLoaderViewCompose(modifier: Modifier = Modifier, loadingContent: @Composable () -> Unit) {
    // Alpha runs linearly from 1 to 0.5 over 800 ms and then back, because Reverse alternates
    // direction, so one full cycle lasts 1.6 s.
    val shine by rememberInfiniteTransition(label = "shine").animateFloat(
        initialValue = 1f,
        targetValue = 0.5f,
        animationSpec = infiniteRepeatable(tween(800, easing = LinearEasing), RepeatMode.Reverse),
        label = "shineAlpha",
    )
    // Alpha is read inside the graphicsLayer block, so each frame updates only the layer and does
    // not recompose the content.
    Box(modifier = modifier.graphicsLayer { alpha = shine }) { loadingContent() }
}
