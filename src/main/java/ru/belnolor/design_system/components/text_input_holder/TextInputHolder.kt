/*
 * Subclasses supply the edit text and its background through vInput and vInputBg. The base class
 * attaches its watchers to them once and pushes state into them in setData. The applying flag is
 * true for the length of setData, so the watchers skip the text and focus events that setData
 * causes itself.
 */
package ru.belnolor.design_system.components.text_input_holder

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged

/**
 * A view around one edit text whose text and focus are kept by the screen: [setData] shows the
 * state, typing and focus changes are reported to the listeners (not while [setData] runs).
 */
abstract class TextInputHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    abstract val vInput: () -> AppCompatEditText
    abstract val vInputBg: () -> ConstraintLayout

    /** Id of the input shown, from the last [setData]. */
    var inputId: String? = null
        private set

    private var textChangedListener: ((String) -> Unit)? = null
    private var focusChangedListener: ((Boolean) -> Unit)? = null
    private var listening = false
    private var applying = false

    fun setOnTextChangedListener(listener: (String) -> Unit) {
        textChangedListener = listener
        listen()
    }

    fun setOnFocusChangedListener(listener: (Boolean) -> Unit) {
        focusChangedListener = listener
        listen()
    }

    private fun listen() {
        // The watchers are attached once, however many listeners are set. They read the listener
        // fields when they fire, so a listener set later takes effect.
        if (listening) return
        listening = true
        val input = vInput()
        input.doAfterTextChanged { if (!applying) textChangedListener?.invoke(it?.toString().orEmpty()) }
        input.setOnFocusChangeListener { _, hasFocus -> if (!applying) focusChangedListener?.invoke(hasFocus) }
    }

    open fun setData(data: TextInputHolderData) {
        inputId = data.id
        val input = vInput()
        applying = true
        val text = data.text?.value.orEmpty()
        // Text is set only when it differs, so a rebind with the same text keeps the cursor where
        // it is. After a real change, the cursor goes to the end: the text "abc" puts it at 3.
        if (input.text?.toString() != text) {
            input.setText(text)
            input.setSelection(text.length)
        }
        input.hint = data.hint?.value
        // A null maxLength clears every filter, while maxLength 5 caps the input at five
        // characters.
        input.filters = data.maxLength?.let { arrayOf<InputFilter>(InputFilter.LengthFilter(it)) } ?: emptyArray()
        input.inputType = data.inputType
        input.maxLines = data.maxLines
        input.isEnabled = data.isEnabled
        isEnabled = data.isEnabled
        // The background shows focus as selected and an error as activated.
        vInputBg().isSelected = data.isFocused
        vInputBg().isActivated = data.hasError
        // Focus is only ever requested here: isFocused = false leaves an input that already has
        // focus still focused.
        if (data.isFocused && !input.hasFocus()) input.requestFocus()
        applying = false
    }
}
