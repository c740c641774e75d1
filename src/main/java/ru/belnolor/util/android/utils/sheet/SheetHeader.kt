package ru.belnolor.util.android.utils.sheet

/**
 * The header of a sheet with a list: canScroll tells whether a downward swipe on the list's top
 * may drag the sheet.
 */
interface SheetHeader {
    val canScroll: Boolean
}
