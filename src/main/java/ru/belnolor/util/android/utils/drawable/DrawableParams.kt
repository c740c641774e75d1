package ru.belnolor.util.android.utils.drawable

/**
 * Every unset state colour falls back to default. The default stroke has width 0, so none is
 * drawn.
 */
data class DrawableParams(
    val default: Int,
    val disabled: Int = default,
    val selected: Int = default,
    val pressedDefault: Int = default,
    val pressedSelected: Int = default,
    val corners: DrawableCorners = DrawableCorners(0f),
    val stroke: DrawableStroke = DrawableStroke(
        0,
        default,
        default,
        default,
        default,
        default,
    )
)
