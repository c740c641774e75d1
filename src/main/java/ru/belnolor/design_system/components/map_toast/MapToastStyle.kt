/*
 * Appearance of one toast: background drawable, title colour and loader animation, applied by
 * MapToastView.setData.
 */
package ru.belnolor.design_system.components.map_toast

import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.utils.drawable.DrawableParams

data class MapToastStyle(
    val contentBackground: DrawableParams,
    val titleColor: ColorParams,
    val loaderAnimationResId: Int,
) {
    companion object
}
