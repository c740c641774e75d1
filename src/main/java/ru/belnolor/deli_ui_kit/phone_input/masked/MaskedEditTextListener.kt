package ru.belnolor.deli_ui_kit.phone_input.masked

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Reformats the field by [format] after every edit, keeping the cursor where the user typed, and
 * reports the raw value to [valueListener].
 *
 * @throws FormatException when [format] is not a valid mask
 */
class MaskedEditTextListener @Throws(FormatException::class) constructor(
    format: String,
    private val hint: EditHint?,
    private val field: EditText,
    private val listener: TextWatcher?,
    private val valueListener: ValueListener?,
) : TextWatcher {

    interface ValueListener {
        fun onValueChanged(extractedValue: String, completed: Boolean)
    }

    private val mask = Mask(format)
    private var editing = false

    var extractedValue: String = ""
        private set

    /** Formats [text] as if it were typed with the cursor at its end. */
    fun applyText(text: String) = apply(EditString(text, text.length, hint))

    fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // The cursor may not enter the placeholder tail shown by the hint.
        val hintStart = hint?.position ?: return
        if (hintStart >= 0 && selStart == selEnd && selStart > hintStart && !editing) field.setSelection(hintStart)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        listener?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        apply(EditString(s.toString(), field.selectionEnd.coerceAtLeast(0), hint?.updatePosition(field as? MaskedEditText)))
        listener?.afterTextChanged(s)
    }

    private fun apply(input: EditString) {
        val result = mask.applyMask(input) ?: return
        editing = true
        field.setText(result.editString.text)
        field.setSelection(result.editString.cursorPosition.coerceIn(0, field.length()))
        editing = false
        extractedValue = result.extractedValue
        valueListener?.onValueChanged(result.extractedValue, result.isCompleted)
    }
}
