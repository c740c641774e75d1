package ru.belnolor.deli_ui_kit.bottom_sheet

/**
 * The shared-element transition of [DeliBottomSheet]; the sheet creates it lazily and sets
 * nothing on it.
 */
class BottomSheetSharedTransition
