/*
 * Builds toolbar data from a header block: title and subtitle become char sequences, and the one
 * optional image goes into at most one of icon, illustration or animation according to its type.
 */
package ru.belnolor.components.presentation.mapper

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.util.android.data.toCharSequenceString

class ToolbarUiDataMapper {

    /**
     * Each slot filters the same image by type; for example an ILLUSTRATION image fills
     * illustration and leaves icon and animation null, and a missing image leaves all three null.
     */
    fun map(block: HeaderUiBlock): ToolbarUiData {
        return ToolbarUiData(
            title = block.title.toCharSequenceString(),
            subTitle = block.subTitle.toCharSequenceString(),
            icon = block.image
                ?.takeIf { it.type == HeaderUiBlock.Image.Type.ICON }
                ?.let(::toIconUrl),
            illustration = block.image
                ?.takeIf { it.type == HeaderUiBlock.Image.Type.ILLUSTRATION }
                ?.let(::toIconUrl),
            animation = block.image
                ?.takeIf { it.type == HeaderUiBlock.Image.Type.ANIMATION }
                ?.let(::toIconUrl),
            divider = block.divider,
        )
    }

    /**
     * Width and height come from the image's size, so the icon keeps the dimensions the header
     * block specifies.
     */
    private fun toIconUrl(image: HeaderUiBlock.Image) = Icon.Url(
        url = image.url,
        width = image.size.width,
        height = image.size.height,
    )
}
