/*
 * Builds BottomSheetHeaderData from a HeaderUiBlock. Title and subtitle become component texts,
 * the optional image is routed by its type to either the icon slot or the illustration slot, and
 * the divider flag chooses a divider mode. The close chip and header style come from the caller,
 * defaulting to a grey close chip and the default style.
 */
package ru.belnolor.components.presentation.mapper

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.design_system.components.bottom_sheet_header.BottomSheetHeaderStyle
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderDivider
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderIcon
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderIllustration
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.components.close_button.CloseButton
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentSize
import ru.belnolor.design_system.extensions.toComponentText

class BottomSheetHeaderUiDataMapper {

    fun createHeaderData(
        block: HeaderUiBlock,
        chipCloseData: Chip32Data = CloseButton.Grey.chipData(),
        style: BottomSheetHeaderStyle = BottomSheetHeaderStyle.Default
    ): BottomSheetHeaderData {
        return BottomSheetHeaderData(
            title = BottomSheetHeaderText.Value(
                text = block.title.toComponentText()
            ),
            subtitle = BottomSheetHeaderText.Value(
                text = block.subTitle.toComponentText()
            ),
            icon = block.image?.let {
                // Only an ICON image fills the icon slot. The illustration slot below accepts only
                // ILLUSTRATION and ANIMATION, so one image never fills both, and a null image
                // leaves both empty. The image size is not used for icons.
                when (it.type) {
                    HeaderUiBlock.Image.Type.ICON -> {
                        BottomSheetHeaderIcon.Value(
                            image = ComponentIcon.Image.Url(it.url)
                        )
                    }
                    else -> {
                        null
                    }
                }
            },
            illustration = block.image?.let {
                // ILLUSTRATION and ANIMATION build the same container sized from it.size. They
                // differ only in loading the URL as a static image or as an animation. Any other
                // type, including ICON, leaves the illustration empty.
                when (it.type) {
                    HeaderUiBlock.Image.Type.ILLUSTRATION -> {
                        BottomSheetHeaderIllustration.Value(
                            size = ComponentSize(
                                width = it.size.width,
                                height = it.size.height
                            ),
                            icon = ComponentIcon.Image.Url(it.url)
                        )
                    }
                    HeaderUiBlock.Image.Type.ANIMATION -> {
                        BottomSheetHeaderIllustration.Value(
                            size = ComponentSize(
                                width = it.size.width,
                                height = it.size.height
                            ),
                            icon = ComponentIcon.Animation.Url(it.url)
                        )
                    }
                    else -> {
                        null
                    }
                }
            },
            chipClose = chipCloseData,
            style = style,
            divider = if (block.divider) {
                // With divider false the header still shows a divider when collapsed, so neither
                // value of the flag hides it entirely.
                BottomSheetHeaderDivider.Visible
            } else {
                BottomSheetHeaderDivider.VisibleWhenCollapsed
            }
        )
    }
}
