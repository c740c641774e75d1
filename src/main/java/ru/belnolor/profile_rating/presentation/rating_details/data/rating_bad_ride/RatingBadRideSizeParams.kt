/*
 * Chooses layout sizes for a bad-ride card from how many cards are shown and the screen width.
 * createParams returns the full-width Large object for one card, a Medium with widths scaled to
 * the screen for two, and a default Medium for any other count. All sizes come from lazily
 * converted companion constants, so each conversion runs once, on first use.
 */
package ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride

import java.io.Serializable
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.data.ComponentWidthMode
import ru.belnolor.util.android.extensions.intDpToPx

sealed class RatingBadRideSizeParams(
    open val componentWidth: ComponentWidthMode,
    open val modelNameWidth: ComponentWidthMode,
    open val renderImageMarginEnd: Int,
    open val renderImageTranslationX: Int,
) : Serializable {
    companion object {
        /**
         * Example with converted values minWidth 100, sideInset 400, largeModelNameWidth 240 and
         * screenWidth 1000: half the spare width is 450, which is above 400, so componentWidth is
         * 450, the ratio is 1.125 and modelNameWidth is 270.
         */
        fun createParams(countWidgets: Int, screenWidth: Int): RatingBadRideSizeParams {
            return when (countWidgets) {
                1 -> Large
                2 -> {
                    val sideInset = sideInset.value
                    val otherSideSpace = (screenWidth - minWidth.value) / 2 //can be negative
                    val componentWidth = otherSideSpace.takeIf { it > sideInset } ?: sideInset
                    val equivalent = componentWidth.toFloat() / sideInset
                    // componentWidth never falls below sideInset, so the ratio is at least 1, and
                    // the base width is kept only when the two are equal.
                    val modelNameWidth = if (equivalent <= 1) largeModelNameWidth.value else (largeModelNameWidth.value * equivalent).toInt()
                    Medium(
                        componentWidth = ComponentWidthMode.Exact(componentWidth),
                        modelNameWidth = ComponentWidthMode.Exact(modelNameWidth),
                    )
                }

                else -> Medium()
            }
        }

        private val minWidth = lazy { 52.intDpToPx() }
        private val sideInset = lazy { 186.intDpToPx() }
        private val translationX = lazy { 175.intDpToPx() }
        private val largeModelNameWidth = lazy { 120.intDpToPx() }
        private val narrowWidth = lazy { 78.intDpToPx() }
    }

    object Large : RatingBadRideSizeParams(
        componentWidth = ComponentWidthMode.Full,
        modelNameWidth = ComponentWidthMode.Exact(translationX.value),
        renderImageMarginEnd = Dimens.imageMarginEnd,
        renderImageTranslationX = 0,
    )

    data class Medium(
        override val componentWidth: ComponentWidthMode = ComponentWidthMode.Exact(sideInset.value),
        override val modelNameWidth: ComponentWidthMode = ComponentWidthMode.Exact(largeModelNameWidth.value),
    ) : RatingBadRideSizeParams(
        componentWidth = componentWidth,
        modelNameWidth = modelNameWidth,
        renderImageMarginEnd = 0,
        renderImageTranslationX = narrowWidth.value,
    )
}
