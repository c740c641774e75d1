/*
 * Header styles that differ only in background colour, which setData applies to the content and
 * header backgrounds: Default uses background_primary, Transparent a transparent colour.
 */
package ru.belnolor.design_system.components.bottom_sheet_header

import ru.belnolor.design_system.R
import ru.belnolor.util.android.utils.drawable.DrawableParams

sealed class BottomSheetHeaderStyle(val drawableParams: DrawableParams) {
    object Default : BottomSheetHeaderStyle(
        drawableParams = DrawableParams(R.color.background_primary)
    )

    object Transparent : BottomSheetHeaderStyle(
        drawableParams = DrawableParams(R.color.transparent)
    )
}
