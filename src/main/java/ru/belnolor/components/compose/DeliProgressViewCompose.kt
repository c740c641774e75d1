/*
 * Shows progress by rendering a raw-resource Lottie animation; fillMaxSize is appended after the
 * caller's modifier, so the animation fills whatever space earlier modifiers leave.
 */
package ru.belnolor.components.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.belnolor.components.R
import ru.belnolor.design_system.compose.image.renderLottieAnimation
import ru.belnolor.design_system.data.ComponentIcon

@Composable
fun DeliProgressViewCompose(modifier: Modifier = Modifier) {
    renderLottieAnimation(
        animation = ComponentIcon.Animation.RawRes(R.raw.a),
        modifier = modifier.fillMaxSize()
    )
}
