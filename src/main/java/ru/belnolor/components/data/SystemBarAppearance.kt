package ru.belnolor.components.data

import androidx.annotation.ColorRes

/**
 * How a system bar view is drawn: its colour, the colour while highlighted and whether its icons
 * are dark (light bars).
 */
data class SystemBarAppearance(
    @ColorRes val color: Int,
    @ColorRes val highlightColor: Int,
    val isLight: Boolean,
)
