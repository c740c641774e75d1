/*
 * Styles PhotoPreview's overlay drawable and its top-right chip. createDefault pairs an overlay
 * that has the preview foreground color, rounded corners and a standard-width stroke with the
 * chip's default style.
 */
package ru.belnolor.design_system.components.photo_preview

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.chip_24.Chip24Style
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.DrawableStroke

data class PhotoPreviewStyle(
    val foreground: DrawableParams,
    val topRightIconStyle: Chip24Style,
) {
    companion object {
        /**
         * Computed once and shared by every createDefault call. It uses the same Corner.corner20()
         * call as the photo's corner transformation in PhotoPreview, so the overlay edge lines up
         * with the photo.
         */
        private val cornerRadius by lazy { Corner.corner20().toFloat() }

        fun createDefault() = PhotoPreviewStyle(
            foreground = DrawableParams(
                defaultColor = R.color.photo_preview_foreground,
                corners = DrawableCorners(cornerRadius),
                stroke = DrawableStroke(
                    width = Dimens.strokeWidth(),
                    default = R.color.photo_preview_stroke,
                ),
            ),
            topRightIconStyle = Chip24Style.createDefault(),
        )
    }
}
