package ru.belnolor.components.sheets.single_sheet

/**
 * Full covers the whole sheet with a loader; OnlyContent shows the loader in place of the content.
 */
sealed class SheetLoadingState {
    object None : SheetLoadingState()
    object Full : SheetLoadingState()
    object OnlyContent : SheetLoadingState()
}
