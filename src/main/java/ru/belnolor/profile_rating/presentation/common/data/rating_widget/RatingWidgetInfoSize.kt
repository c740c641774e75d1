/*
 * Gives the size presets for a rating widget, each fixing a height and a width mode. fromCount
 * maps a count to a preset, with smaller counts getting bigger presets. Only widthMode can be read
 * from outside the class.
 */
package ru.belnolor.profile_rating.presentation.common.data.rating_widget

import java.io.Serializable

import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.data.ComponentHeightMode
import ru.belnolor.design_system.data.ComponentWidthMode

sealed class RatingWidgetInfoSize(
    private val height: ComponentHeightMode,
    open val widthMode: ComponentWidthMode
): Serializable {

    /**
     * Small is square, using smallWidgetSize for both height and width.
     */
    object Small : RatingWidgetInfoSize(
        height = ComponentHeightMode.Exact(Dimens.smallWidgetSize),
        widthMode = ComponentWidthMode.Exact(Dimens.smallWidgetSize)
    )

    /**
     * Medium keeps Small's height but stretches to the full width.
     */
    object Medium : RatingWidgetInfoSize(
        height = ComponentHeightMode.Exact(Dimens.smallWidgetSize),
        widthMode = ComponentWidthMode.Full
    )

    object Large : RatingWidgetInfoSize(
        height = ComponentHeightMode.Exact(Dimens.largeWidgetHeight),
        widthMode = ComponentWidthMode.Full
    )

    companion object {
        /**
         * For example, fromCount(1) gives Large and fromCount(2) gives Medium, while fromCount(3),
         * fromCount(0) or a negative count gives Small.
         */
        fun fromCount(count: Int) = when (count) {
            1 -> Large
            2 -> Medium
            else -> Small
        }
    }

}
