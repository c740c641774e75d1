/*
 * Input for the ride review card: a title, an optional mark and star colors, which default to the
 * theme-based set from getDefaultColors.
 */
package ru.belnolor.design_system.components.ride_review_card

import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.text.ComponentText

data class RideReviewCardData(
    val title: ComponentText,
    val mark: Mark? = null,
    val starsColors: ColorParams = getDefaultColors(),
) {

    enum class Mark(val value: Int) {
        ZERO(0),
        ONE(1),
        TWO(2),
        THREE(3),
        FOUR(4),
        FIVE(5);

        companion object {

            /**
             * Any value without a matching entry falls back to ZERO.
             */
            fun fromValue(value: Int) = values().find { it.value == value } ?: ZERO
        }
    }
}
