/*
 * sectionFor turns an item's index and the list size into a section. cornersFor then maps that
 * section to one of four DrawableCorners values, each built from Corner.defaultRadius or 0f.
 */
package ru.belnolor.design_system.data.list_item

import ru.belnolor.design_system.Corner
import ru.belnolor.util.android.utils.drawable.DrawableCorners

object ListItemSectionBuilder {

    /**
     * The top, bottom and alone corners read radius. Because it is lazy, it gets initialized on
     * demand, no matter which of those corners is built first.
     */
    private val radius by lazy { createCornerRadius() }
    private val topCorners by lazy { createTopCorners() }
    private val middleCorners by lazy { createMiddleCorners() }
    private val bottomCorners by lazy { createBottomCorners() }
    private val aloneCorners by lazy { createAloneCorners() }

    private fun createCornerRadius() = Corner.defaultRadius

    private fun createTopCorners() = DrawableCorners(radius, 0f)

    private fun createMiddleCorners() = DrawableCorners(0f)

    private fun createBottomCorners() = DrawableCorners(0f, radius)

    private fun createAloneCorners() = DrawableCorners(radius)

    fun cornersFor(section: ListItemSection?) = when(section) {
        is ListItemSection.Top -> topCorners
        is ListItemSection.Middle -> middleCorners
        is ListItemSection.Bottom -> bottomCorners
        is ListItemSection.Alone -> aloneCorners
        // A null section gets the same zero-radius corners as a middle item.
        null -> middleCorners
    }

    /**
     * The size check comes first, so a list of one or zero items gives Alone. With size 3, index 0
     * gives Top, 1 gives Middle and 2 gives Bottom. There is no range check, so index 5 with size
     * 3 falls to Middle.
     */
    fun sectionFor(index: Int, size: Int): ListItemSection = when {
        size <= 1 -> ListItemSection.Alone
        index == 0 -> ListItemSection.Top
        index == size - 1 -> ListItemSection.Bottom
        else -> ListItemSection.Middle
    }
}
