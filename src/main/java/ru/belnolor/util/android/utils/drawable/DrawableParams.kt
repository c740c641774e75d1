/*
 * Colors for each view state; every omitted color falls back to defaultColor, and the default
 * stroke has width 0, so DrawableBuilder draws none.
 */
package ru.belnolor.util.android.utils.drawable

data class DrawableParams(
    val defaultColor: Int,
    val disabledColor: Int = defaultColor,
    val selectedColor: Int = defaultColor,
    val pressedDefaultColor: Int = defaultColor,
    val pressedSelectedColor: Int = defaultColor,
    val corners: DrawableCorners = DrawableCorners(0f),
    val stroke: DrawableStroke = DrawableStroke(
        0,
        defaultColor,
        defaultColor,
        defaultColor,
        defaultColor,
        defaultColor,
    )
)
