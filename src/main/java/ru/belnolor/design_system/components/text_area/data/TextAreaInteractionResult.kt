/*
 * Declares the result of a text area icon click, exposing its id through the shared inputId.
 */
package ru.belnolor.design_system.components.text_area.data

import ru.belnolor.design_system.components.text_input_holder.data.TextInputHolderInteractionResult

sealed class TextAreaInteractionResult : TextInputHolderInteractionResult {
    data class HandleIconClick(override val inputId: String) : TextAreaInteractionResult()
}
