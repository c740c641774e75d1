/*
 * Control content: either an icon with per-state colours, taken from a URL or a drawable resource,
 * or a toggle with its on and enabled flags.
 */
package ru.belnolor.common.domain.entity.delikit_optimized.common

sealed class ControlData {

    sealed class Icon : ControlData() {
        abstract val colors: List<ControlColorsData>

        /**
         * url defaults to urlLight, so setting only urlLight fills both fields.
         */
        data class Url(
            val urlLight: String = "",
            override val colors: List<ControlColorsData> = emptyList(),
            val url: String = urlLight,
        ) : Icon()

        /**
         * resourceId defaults to drawableId in the same way.
         */
        data class Drawable(
            val drawableId: Int = 0,
            override val colors: List<ControlColorsData> = emptyList(),
            val resourceId: Int = drawableId,
        ) : Icon()
    }

    data class Toggle(
        val isOn: Boolean,
        val enabled: Boolean,
    ) : ControlData()
}
