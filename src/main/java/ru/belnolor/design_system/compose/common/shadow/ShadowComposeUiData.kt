/*
 * Shadow settings used by coloredShadow: a color int plus alpha, corner and blur radii, and x/y
 * offsets, with defaults for all but color.
 */
package ru.belnolor.design_system.compose.common.shadow

import androidx.annotation.ColorInt
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ShadowComposeUiData(

    @ColorInt
    val color: Int,

    val alpha: Float = 0.64f,

    val borderRadius: Dp = 0.dp,

    val shadowRadius: Dp = 24.dp,

    val offsetY: Dp = 0.dp,

    val offsetX: Dp = 0.dp,
)
