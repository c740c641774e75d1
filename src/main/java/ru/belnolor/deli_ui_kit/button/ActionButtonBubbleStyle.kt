/*
 * Holds the style presets for a button's bubble: a height in pixels, a corner radius, an optional
 * tint colour and an optional background drawable description. Default and Custom build their
 * background from createBackground with their own radius, so the drawable's corners match the
 * stored radius unless a caller passes another drawable. The dp sizes live in the companion object
 * as lazy values, so each is converted to pixels on first read rather than when the class loads.
 * Middle passes zero height, zero corners and null colour and drawable to the base.
 */
package ru.belnolor.deli_ui_kit.button

import ru.belnolor.deli_resources.R
import ru.belnolor.design_system.Corner
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams

/**
 * Subclasses override the open properties with their own constructor parameters. The corners value
 * stays private, so callers only see it through the drawable built from it.
 */
sealed class ActionButtonBubbleStyle(
    open val height: Int,
    private val corners: Int,
    open val backgroundTintColor: Int?,
    open val backgroundDrawable: DrawableParams?,
) {

    /**
     * Height and radius are fixed at defaultHeight and defaultCorners, which are 20dp and 10dp in
     * pixels. Only the tint and the drawable can be chosen, and the default drawable uses the same
     * 10dp radius.
     */
    data class Default(
        override val backgroundTintColor: Int? = null,
        override val backgroundDrawable: DrawableParams = createBackground(defaultCorners)
    ) : ActionButtonBubbleStyle(
        height = defaultHeight,
        corners = defaultCorners,
        backgroundTintColor = backgroundTintColor,
        backgroundDrawable = backgroundDrawable
    )

    class Middle protected constructor() : ActionButtonBubbleStyle(
        height = 0,
        corners = 0,
        backgroundTintColor = null,
        backgroundDrawable = null
    ) {
        override val backgroundTintColor: Int? = null

        override val backgroundDrawable: DrawableParams? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Middle) {
                return false
            }
            if (backgroundTintColor != other.backgroundTintColor) {
                return false
            }
            if (backgroundDrawable != other.backgroundDrawable) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return (backgroundTintColor?.hashCode() ?: 0) * 31 + backgroundDrawable!!.hashCode()
        }

        override fun toString(): String {
            return "Middle(backgroundTintColor=$backgroundTintColor, backgroundDrawable=$backgroundDrawable)"
        }
    }

    /**
     * The defaults are largeHeight (24dp) and a radius taken from Corner.radius12. The default
     * drawable is built from the corners argument, so corners = 20 yields a background with radius
     * 20 unless backgroundDrawable is also passed.
     */
    data class Custom(
        override val height: Int = largeHeight,
        private val corners: Int = Corner.radius12.toInt(),
        override val backgroundTintColor: Int? = null,
        override val backgroundDrawable: DrawableParams = createBackground(corners)
    ) : ActionButtonBubbleStyle(
        height = height,
        corners = corners,
        backgroundTintColor = backgroundTintColor,
        backgroundDrawable = backgroundDrawable
    )

    private companion object {
        private val size8 by lazy { 8.intDpToPx() }

        val defaultCorners by lazy { 10.intDpToPx() }

        private val size12 by lazy { 12.intDpToPx() }

        private val size16 by lazy { 16.intDpToPx() }

        val defaultHeight by lazy { 20.intDpToPx() }

        val largeHeight by lazy { 24.intDpToPx() }

        /**
         * Each call builds new DrawableParams with the same colour resource and a DrawableCorners
         * made from the radius as a Float; for example, 10 becomes DrawableCorners(10f).
         */
        fun createBackground(corners: Int): DrawableParams {
            return DrawableParams(
                defaultColor = R.color.h,
                corners = DrawableCorners(corners.toFloat()),
            )
        }
    }
}
