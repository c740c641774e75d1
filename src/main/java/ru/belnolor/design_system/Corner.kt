package ru.belnolor.design_system

import ru.belnolor.util.android.extensions.intDpToPx

/**
 * Corner radii of the design system in pixels, converted from dp on first use.
 */
class Corner private constructor() {

    companion object {

        val small: Float by lazy { radius(4) }
        val medium: Float by lazy { radius(8) }
        val radius12: Float by lazy { radius(12) }
        val large: Float by lazy { radius(16) }
        val radius16: Float get() = large
        val extraLarge: Float by lazy { radius(24) }

        val label: Float get() = medium
        val buttonRadius: Float get() = radius12
        val card: Float get() = large
        val cardRadius: Float get() = large
        val defaultRadius: Float get() = radius12

        fun defaultRadius(): Float = defaultRadius
        fun chipRadius(): Float = large
        fun componentBadge(): Float = medium
        fun badgeNotification(): Float = full()
        fun corner8(): Int = 8.intDpToPx()
        fun corner20(): Int = 20.intDpToPx()

        /** Rounding of images inside components (map hints, cards). */
        fun imageCornerRadius(): Int = corner8()

        /** A radius larger than any component side, so the shape becomes a pill or a circle. */
        fun full(): Float = radius(1000)
        fun circle(): Float = full()

        /** Rounding of the news feed's story cells and of the covers in the favourites cell. */
        val NEWS_CELL_CORNERS: Int by lazy { 16.intDpToPx() }
        val NEWS_FAVORITE_CELL_CORNERS: Int by lazy { 4.intDpToPx() }

        private fun radius(dp: Int): Float = dp.intDpToPx().toFloat()
    }

    /** An attached photo's thumbnail. */
    object AttachmentImage {
        fun toPx(): Int = 8.intDpToPx()
    }
}
