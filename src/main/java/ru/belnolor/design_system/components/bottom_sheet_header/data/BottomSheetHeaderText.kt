/*
 * Header text is either the internal Stub or a Value wrapping a ComponentText; Values are equal
 * when their texts are, and only this module constructs them.
 */
package ru.belnolor.design_system.components.bottom_sheet_header.data

import ru.belnolor.design_system.data.text.ComponentText

sealed class BottomSheetHeaderText {

    internal object Stub : BottomSheetHeaderText()

    class Value internal constructor(val text: ComponentText) : BottomSheetHeaderText() {
        override fun equals(other: Any?) = other is Value && text == other.text

        override fun hashCode() = text.hashCode()

        override fun toString() = "Value(text=$text)"
    }
}
