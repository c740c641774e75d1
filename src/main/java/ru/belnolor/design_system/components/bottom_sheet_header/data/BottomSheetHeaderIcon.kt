/*
 * A header icon is either the internal Stub or a Value wrapping an image; Values are equal when
 * their images are, and only this module constructs them.
 */
package ru.belnolor.design_system.components.bottom_sheet_header.data

import ru.belnolor.design_system.data.ComponentIcon

sealed class BottomSheetHeaderIcon {

    internal object Stub : BottomSheetHeaderIcon()

    class Value internal constructor(val image: ComponentIcon.Image) : BottomSheetHeaderIcon() {
        override fun equals(other: Any?) = other is Value && image == other.image

        override fun hashCode() = image.hashCode()

        override fun toString() = "Value(icon=$image)"
    }
}
