/*
 * Immutable car info screen state covering the header, sheet lock, list and tip items, tariffs
 * preview, visibility, sheet scroll offset and optional logo. The collectors in this package read
 * its carImage and sheetScrollOffset.
 */
package ru.belnolor.car.presentation.info

import ru.belnolor.car.ui.info.data.CarInfoTariffsPreviewUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.sheets.single_sheet.SheetLockState
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.util.android.utils.recycler.UiData

data class CarInfoViewState(
    val header: ToolbarUiData,
    val showCarInfo: Boolean,
    val sheetLockState: SheetLockState,
    val uiItems: List<UiData>,
    val carImage: CarImage,
    val tipsUiItems: List<UiData>,
    val tariffsPreview: CarInfoTariffsPreviewUiData,
    val visible: Boolean,
    val sheetScrollOffset: Float,
    val headerLogoUrl: ComponentIcon.Image?
) {

    data class CarImage(
        val url: String = "",
        val position: Position = Position.Undefined
    ) {

        /**
         * A sealed class with object cases, so a when over Position can cover Center, Right and
         * Undefined without an else branch.
         */
        sealed class Position {
            object Center : Position()
            object Right : Position()
            object Undefined : Position()
        }
    }
}
