/*
 * Describes an icon either by remote URL or by drawable resource, each with an optional tint
 * colour and a size passed up to the sealed parent.
 */
package ru.belnolor.common.domain.entity

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

sealed class BlockIcon(
    @ColorInt open val color: Int?,
    private val width: Int,
    private val height: Int,
) {

    /**
     * Only this variant defaults color to null; Drawable needs it passed explicitly.
     */
    data class Url(
        val url: String,
        @ColorInt override val color: Int? = null,
        val width: Int,
        val height: Int,
    ) : BlockIcon(color, width, height)

    data class Drawable(
        @DrawableRes val resId: Int,
        @ColorInt override val color: Int?,
        val width: Int,
        val height: Int,
    ) : BlockIcon(color, width, height)
}
