/*
 * Input for PhotoPreview: a style, the top-right chip data and an optional photo. The default chip
 * takes its style from the passed style.
 */
package ru.belnolor.design_system.components.photo_preview

import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.chip_24.Chip24Data
import ru.belnolor.design_system.data.ComponentIcon

data class PhotoPreviewData(
    val style: PhotoPreviewStyle,
    val topRightIconData: Chip24Data = Chip24Data(
        style = style.topRightIconStyle,
        startIcon = ComponentIcon.Image.Drawable(R.drawable.ic_photo_preview_top_right),
    ),
    val photo: ComponentIcon.Image? = null,
)
