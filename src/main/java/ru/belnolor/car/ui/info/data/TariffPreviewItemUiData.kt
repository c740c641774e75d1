/*
 * Wraps any list item with a HALF or FULL size for its preview layout.
 */
package ru.belnolor.car.ui.info.data

import ru.belnolor.util.android.utils.recycler.UiData

data class TariffPreviewItemUiData(
    val uiData: UiData,
    val size: Size
) : UiData {

    enum class Size {
        HALF,
        FULL
    }
}
