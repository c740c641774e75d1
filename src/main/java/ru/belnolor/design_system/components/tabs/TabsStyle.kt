/*
 * Groups the background drawable, the indicator drawable and the shadow flag that Tabs.setStyle
 * applies.
 */
package ru.belnolor.design_system.components.tabs

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.R
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams

data class TabsStyle(
    val background: DrawableParams,
    val indicator: DrawableParams,
    val hasShadow: Boolean,
) {
    companion object {
        /**
         * The default uses the same default corner radius for both drawables, the selectedOnLight
         * colour for the indicator and no shadow.
         */
        fun createDefault(): TabsStyle = TabsStyle(
            background = DrawableParams(defaultColor = R.color.tabsBackground, corners = DrawableCorners(Corner.defaultRadius())),
            indicator = DrawableParams(defaultColor = R.color.selectedOnLight, corners = DrawableCorners(Corner.defaultRadius())),
            hasShadow = false,
        )
    }
}
