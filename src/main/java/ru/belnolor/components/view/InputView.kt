/*
 * Wraps an inflated input layout in which d is the EditText, b reacts to its contents and c shows
 * caption text set by attribute or code. Debounced text changes toggle b and are passed to the
 * text listener. A click on b empties d, and a click on c calls the listener from
 * setAdditionalButtonListener. Most public setters forward straight to d.
 */
package ru.belnolor.components.view

import android.content.Context
import android.content.res.TypedArray
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.jvm.JvmOverloads
import ru.belnolor.components.R
import ru.belnolor.components.databinding.ViewDelikitInputBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.view.setOnDebouncedTextChanged
import ru.belnolor.util.android.extensions.visibleIf
import ru.belnolor.util.android.extensions.useStyledAttributes

/** View с поддержкой изменения текста и отображение дополнительной кнопки. */
open class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val viewBinding by viewBinding(ViewDelikitInputBinding::bind, R.id.h0)
    private var textListener: ((String) -> Unit)? = null
    private var clearListener: (() -> Unit)? = null

    init {

        // Must run before useStyledAttributes, because applyAttributes reaches c through the
        // binding.
        inflateLayout(R.layout.w)
        useStyledAttributes(attrs, R.styleable.r1) { applyAttributes(it) }
        with(viewBinding) {
            b.onThrottledClick { onClearClick(it) }
            c.onThrottledClick { onAdditionalButtonClick(it) }
            d.setOnDebouncedTextChanged { onEditTextChanged(this, it) }
        }
    }

    private fun applyAttributes(typedArray: TypedArray) {
        // A missing attribute yields an empty string, which hides c.
        val additionalButtonText = typedArray.getString(R.styleable.s1) ?: ""
        setAdditionalButton(additionalButtonText)
    }

    fun clearText() {
        viewBinding.d.editableText.clear()
    }

    private fun onClearClick(view: View) {
        clearText()
    }

    private fun onAdditionalButtonClick(view: View) {
        clearListener?.invoke()
    }

    private fun onEditTextChanged(binding: ViewDelikitInputBinding, text: String) {
        val textLength = text.length
        // b is visible only while d holds at least one character.
        binding.b.visibleIf(textLength > 0)
        textListener?.invoke(text)
    }

    fun getEditText(): EditText {
        return viewBinding.d
    }

    fun setAdditionalButtonListener(listener: () -> Unit) {
        clearListener = listener
    }

    fun setOnTextChangedListener(input: (String) -> Unit) {
        textListener = input
    }

    /**
     * Blank text, including whitespace only such as "  ", hides c; any other text shows it.
     */
    fun setAdditionalButton(text: String) {
        viewBinding.c.apply {
            setText(text)
            val isTextBlank = text.isBlank()
            this.visibleIf(!isTextBlank)
        }
    }

    fun setHint(hint: String) {
        viewBinding.d.hint = hint
    }

    fun setMaxLength(length: Int) {
        // Replaces the whole filter array, so any filters set on d earlier are dropped.
        viewBinding.d.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    /**
     * Routes focus callbacks to d instead of this FrameLayout, so the container itself never gets
     * this listener.
     */
    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        viewBinding.d.onFocusChangeListener = onFocusChangeListener
    }

    fun setText(changingText: String) {
        viewBinding.d.setText(changingText, TextView.BufferType.EDITABLE)
        // Moves the cursor to the end, e.g. "abc" leaves it at index 3.
        viewBinding.d.setSelection(changingText.length)
    }
}
