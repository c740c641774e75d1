/*
 * Pairs a flag for whether the lock is shown with its SheetLockStrategy.
 */
package ru.belnolor.components.sheets.single_sheet

data class SheetLockState(
    val isShow: Boolean,
    val lockStrategy: SheetLockStrategy,
)
