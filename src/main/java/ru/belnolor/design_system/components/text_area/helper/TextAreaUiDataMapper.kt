/*
 * Builds the display model for a text area from an input's current state, choosing which hint,
 * counters, line limit and error flag to show. createUiData reads the text and focus state from
 * the payload. It leaves the two counter strings to private helpers, which format
 * R.string.counter_template through the context.
 */
package ru.belnolor.design_system.components.text_area.helper

import android.content.Context
import android.text.InputType

import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.text_area.TextAreaData
import ru.belnolor.design_system.components.text_area.delegate.TextAreaUiData
import ru.belnolor.design_system.components.text_input_holder.data.TextInputPayload
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.data.text.TextSpan
import ru.belnolor.design_system.extensions.toComponentText

class TextAreaUiDataMapper(private val context: Context) {

    /**
     * Colours the whole counter string: textSecondary while length is below maxLength, textError
     * otherwise, so 200 characters out of 200 already shows the error colour.
     */
    private fun createCounterText(length: Int, maxLength: Int): ComponentText {
        val counter = context.getString(R.string.counter_template, length, maxLength)
        return ComponentText(
            counter,
            listOf(
                TextSpan.Color(
                    R.color.textSecondary
                        .takeIf { length < maxLength } ?: R.color.textError,
                    0,
                    counter.length
                ),
            )
        )
    }

    /**
     * Formats the same template with maxLength in both slots, giving the full-length counter.
     */
    private fun createMaxLengthText(maxLength: Int) = context
        .getString(R.string.counter_template, maxLength, maxLength)
        .toComponentText()

    fun createUiData(
        id: String,
        hint: ComponentText?,
        maxInputLength: Int? = null,
        icon: ComponentIcon.Image? = null,
        isEnabled: Boolean = true,
        hasError: Boolean = false,
        padding: ComponentPadding = ComponentPadding.default(),
        payload: TextInputPayload,
        inputType: Int = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
            InputType.TYPE_TEXT_FLAG_MULTI_LINE,
    ) : TextAreaUiData {
        // The hint is shown only while the input is empty
        val text = hint.takeIf { payload.text.isNullOrEmpty() }
        val value = payload.text?.toComponentText()
        // A null or empty text keeps the area at one line, and any text allows up to five.
        val maxLines = 5.takeIf { !payload.text.isNullOrEmpty() } ?: 1
        // Both counter texts exist only when maxInputLength is set and the input is focused; a
        // null text counts as length 0.
        val counterText = maxInputLength
            ?.takeIf { payload.isFocused }
            ?.let { createCounterText((payload.text?.length) ?: 0, it) }
        val maxLengthText = maxInputLength
            ?.takeIf { payload.isFocused }
            ?.let { createMaxLengthText(it) }
        // The error flag is dropped while the input is focused and passed through unchanged once
        // it loses focus.
        val hasError = hasError.takeIf { !payload.isFocused } ?: false
        return TextAreaUiData(
            id = id,
            data = TextAreaData(
                id = id,
                text = value,
                hint = text,
                counterText = counterText,
                maxLengthText = maxLengthText,
                icon = icon,
                maxInputLength = maxInputLength,
                maxLines = maxLines,
                isEnabled = isEnabled,
                isFocused = payload.isFocused,
                hasError = hasError,
                inputType = inputType
            ),
            padding = padding
        )
    }
}
