/*
 * Holds the state of a star rating row. Mark ties the integers 0 to 5 to named ratings.
 */
package ru.belnolor.design_system.components.stars_group

import ru.belnolor.design_system.data.ColorParams

data class StarsGroupData(
    val mark: Mark? = null,
    val enabled: Boolean = true,
    val starsColors: ColorParams = defaultColors()
) {

    enum class Mark(val value: Int) {
        ZERO(0), ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

        companion object {
            /**
             * Values outside 0..5, such as 6 or -1, fall back to ZERO rather than throwing.
             */
            fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: ZERO
        }
    }
}
