/*
 * Wraps ComponentIconCompose and LottieAnimation under render-style names, once as a plain
 * function and once as an extension on the image, each passing its arguments through unchanged.
 */
package ru.belnolor.design_system.compose.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import ru.belnolor.design_system.data.ComponentIcon

/**
 * JvmName keeps this function's JVM signature apart from the extension below, whose receiver
 * compiles to the same first parameter.
 */
@Composable
@JvmName("renderComponentIconOf")
fun renderComponentIcon(
    image: ComponentIcon.Image,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
) = ComponentIconCompose(image = image, contentDescription = contentDescription, modifier = modifier, colorFilter = colorFilter)

@Composable
fun ComponentIcon.Image.renderComponentIcon(
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
) = ComponentIconCompose(image = this, contentDescription = contentDescription, modifier = modifier, colorFilter = colorFilter)

@Composable
fun renderLottieAnimation(animation: ComponentIcon.Animation, modifier: Modifier = Modifier) =
    LottieAnimation(animation = animation, modifier = modifier)
