package ru.belnolor.design_system.components.bottom_sheet_header.data

import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.bottom_sheet_header.BottomSheetHeaderStyle
import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.components.close_button.CloseButton

/**
 * @param title is mandatory
 * @param subtitle is optional element
 * @param chipClose is optional close button
 * @param style carries the visual settings of header
 * */
data class BottomSheetHeaderData(
    val title: BottomSheetHeaderText?,
    val subtitle: BottomSheetHeaderText? = null,
    val icon: BottomSheetHeaderIcon? = null,
    val illustration: BottomSheetHeaderIllustration? = null,
    val chipClose: Chip32Data? = CloseButton.Grey.chipData(),
    val style: BottomSheetHeaderStyle = BottomSheetHeaderStyle.Default,
    val divider: BottomSheetHeaderDivider = BottomSheetHeaderDivider.Gone,
    val minimalAdditionHeight: Int = Dimens.bottomSheetHeaderAdditionHeight(),
)
