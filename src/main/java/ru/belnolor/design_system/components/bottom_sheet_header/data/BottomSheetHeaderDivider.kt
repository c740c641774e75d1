/*
 * A closed set of three divider modes, each a stateless singleton compared by identity.
 */
package ru.belnolor.design_system.components.bottom_sheet_header.data

sealed class BottomSheetHeaderDivider {

    object Gone : BottomSheetHeaderDivider()

    object Visible : BottomSheetHeaderDivider()

    object VisibleWhenCollapsed : BottomSheetHeaderDivider()
}
