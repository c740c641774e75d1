package ru.belnolor.components.sheets.single_sheet

/**
 * What a shown SheetLockState locks: the sheet's dragging, its content, both, or only swiping.
 */
sealed class SheetLockStrategy {
    object LockSheet : SheetLockStrategy()
    object LockContent : SheetLockStrategy()
    object LockAll : SheetLockStrategy()
    object LockSwipe : SheetLockStrategy()
}
