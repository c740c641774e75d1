/*
 * Holds a preview's corner radius and height. The companion's three accessors each return a fresh
 * default built from the card corner radius and the page-header background height.
 */
package ru.belnolor.design_system.components.map_preview

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens

/** Corner radius and height of the preview. */
data class MapPreviewStyle(
    val cornerRadius: Float,
    val height: Int,
) {

    companion object {

        fun createDefault() = MapPreviewStyle(Corner.card, Dimens.pageHeaderBackgroundHeight)

        fun standard() = createDefault()

        val ROUNDED: MapPreviewStyle get() = createDefault()
    }
}
