/*
 * Builds the list item for a text input from fixed settings and the current TextInputPayload,
 * which supplies the entered text and the focus state.
 */
package ru.belnolor.design_system.components.text_input.helper

import android.text.InputType
import ru.belnolor.design_system.components.text_input.TextInputData
import ru.belnolor.design_system.components.text_input.delegate.TextInputUiData
import ru.belnolor.design_system.components.text_input_holder.data.TextInputPayload
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText

class TextInputUiDataMapper {

    /**
     * The same id names both the list item and the input inside it, so interactions the view
     * reports carry this id.
     */
    fun createUiData(
        id: String,
        hint: ComponentText,
        caption: ComponentText? = null,
        maxInputLength: Int? = null,
        isEnabled: Boolean = true,
        hasError: Boolean = false,
        padding: ComponentPadding = ComponentPadding.zero,
        payload: TextInputPayload,
        inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
    ): TextInputUiData {
        // For example, with payload text null and focused, text is null, the hint is shown and
        // hasError becomes false even when true is passed. With text "a" and not focused, the hint
        // is null and hasError is kept.
        return TextInputUiData(
            id = id,
            textInputData = TextInputData(
                id = id,
                text = payload.text?.toComponentText(),
                // The hint is shown only while there is no text; errors are hidden while focused
                hint = if (payload.text.isNullOrEmpty()) hint else null,
                maxLength = maxInputLength,
                isEnabled = isEnabled,
                isFocused = payload.isFocused,
                hasError = if (payload.isFocused) false else hasError,
                inputType = inputType,
                caption = caption
            ),
            padding = padding,
        )
    }
}
