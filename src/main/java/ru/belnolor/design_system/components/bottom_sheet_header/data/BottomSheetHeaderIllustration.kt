package ru.belnolor.design_system.components.bottom_sheet_header.data

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentSize

/**
 * The picture above a sheet header: an image or animation of [size], or a placeholder of that size
 * while it is loading.
 */
sealed class BottomSheetHeaderIllustration(open val size: ComponentSize) {

    data class Value(override val size: ComponentSize, val icon: ComponentIcon) : BottomSheetHeaderIllustration(size)

    data class Stub(override val size: ComponentSize) : BottomSheetHeaderIllustration(size)
}
