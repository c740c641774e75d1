/*
 * Defines the two looks of a zoom level chip, each bundling a text appearance, a text colour and a
 * background colour with Corner.defaultRadius corners. Default and Selected differ only in their
 * style and colour resource ids. The mapper gives Selected to the zoom equal to the current one
 * and Default to every other.
 */
package ru.belnolor.camera.presentation.data.zoom

import androidx.annotation.StyleRes
import ru.belnolor.camera.R
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams

sealed class CameraZoomLevelStyle(
    @StyleRes val titleAppearance: Int,
    val titleColor: ColorParams,
    val background: DrawableParams
) {
    /**
     * Applied to every zoom level that is not the current zoom.
     */
    data object Default : CameraZoomLevelStyle(
        titleAppearance = R.style.a,
        titleColor = ColorParams(R.color.c),
        background = DrawableParams(
            defaultColor = R.color.e,
            corners = DrawableCorners(Corner.defaultRadius)
        )
    )

    data object Selected : CameraZoomLevelStyle(
        titleAppearance = R.style.b,
        titleColor = ColorParams(R.color.b),
        background = DrawableParams(
            defaultColor = R.color.d,
            corners = DrawableCorners(Corner.defaultRadius)
        )
    )
}
