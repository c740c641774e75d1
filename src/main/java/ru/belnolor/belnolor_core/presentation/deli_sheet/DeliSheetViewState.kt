/*
 * Everything the deli sheet draws at one moment; the defaults give an empty, untitled sheet that
 * is not loading and has no overlay loader or background.
 */
package ru.belnolor.belnolor_core.presentation.deli_sheet

import ru.belnolor.components.sheets.single_sheet.SheetBackground
import ru.belnolor.components.sheets.single_sheet.SheetLoadingState
import ru.belnolor.components.sheets.single_sheet.SheetLockState
import ru.belnolor.components.sheets.single_sheet.SheetLockStrategy
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * As a data class, two states with equal fields are equal, which lets the view model's StateFlow
 * skip repeats.
 */
data class DeliSheetViewState(
    val modules: List<UiData> = emptyList(),
    val header: BottomSheetHeaderData = BottomSheetHeaderData(title = null),
    val actions: List<UiData> = emptyList(),
    val loadingState: SheetLoadingState = SheetLoadingState.None,
    val lockState: SheetLockState = SheetLockState(false, SheetLockStrategy.LockSheet),
    val background: SheetBackground? = null,
) {
    /**
     * The sheet's own colour is dropped while a background image is drawn behind the content.
     */
    val hasBackgroundColor: Boolean get() = background == null
}
