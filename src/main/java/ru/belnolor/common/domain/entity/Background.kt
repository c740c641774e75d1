/*
 * Pairs an optional fill colour with a stroke whose colour may be null.
 */
package ru.belnolor.common.domain.entity

import androidx.annotation.ColorInt

data class Background(
    @ColorInt val color: Int?,
    val stroke: Stroke,
) {
    data class Stroke(@ColorInt val color: Int?)
}
