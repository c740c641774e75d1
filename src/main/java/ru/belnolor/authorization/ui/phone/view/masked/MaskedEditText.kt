package ru.belnolor.authorization.ui.phone.view.masked

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.updateAndGet
import ru.belnolor.components.R
import timber.log.Timber

/**
 * Поле ввода, которое форматирует введённый текст по строковой маске.
 *
 * Маска задаётся атрибутом разметки или через [setMask]. Если включена подсказка и задан её цвет,
 * вместе с маской применяется [EditHint].
 *
 * Извлечённое из маски значение публикуется в [getTextChangeFlow].
 */
class MaskedEditText : TextInputEditText, MaskedEditTextListener.ValueListener {

    private val textChangeState = MutableStateFlow<CharSequence>("")

    private var maskListener: MaskedEditTextListener? = null
    private var mask: String? = null
    private var hint: EditHint? = null

    /**
     * Create a new editText instance
     *
     * @param context  context to use
     * @param attrs    attributes to apply on EditText
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaskedEditText)
        if (array.hasValue(R.styleable.MaskedEditText_mask)) {
            mask = array.getString(R.styleable.MaskedEditText_mask)
            if (array.hasValue(R.styleable.MaskedEditText_showHint) && array.getBoolean(
                    R.styleable.MaskedEditText_showHint,
                    false
                )
            ) {
                if (array.hasValue(R.styleable.MaskedEditText_hintColor)) {
                    hint = EditHint(
                        ContextCompat.getColor(
                            context,
                            R.color.mask_text
                        )
                    ).setHintColor(array.getColor(R.styleable.MaskedEditText_hintColor, Color.LTGRAY))
                }
            }
            // applyMask runs only when the mask attribute is present; hint stays null unless
            // showHint is true and hintColor is also set.
            applyMask(mask, hint, this)
        }
        // Must follow every read from the typed array, since recycling releases it.
        array.recycle()
    }

    override fun onValueExtracted(extractedValue: String, completed: Boolean) {
        Timber.d("extracted value: %s, input completed: %b", extractedValue, completed)
        // StateFlow skips values equal to the current one, so typing that leaves the extracted
        // value unchanged emits nothing.
        textChangeState.updateAndGet { extractedValue }
    }

    fun applyMask(mask: String?, hint: EditHint?, valueListener: MaskedEditTextListener.ValueListener) {
        // A null or empty mask leaves the current listener and mask in place.
        if (mask == null || mask.isEmpty()) {
            return
        }
        try {
            // Only one mask watcher may be attached; two would both rewrite the text.
            maskListener?.let { removeTextChangedListener(it) }
            val listener = MaskedEditTextListener(mask, hint, this, null, valueListener)
            maskListener = listener
            addTextChangedListener(listener)
            // Re-formats the text already in the field under the new mask.
            listener.setValue(text.toString())
            // Assigned only when no FormatException was thrown.
            this.mask = mask
        } catch (e: FormatException) {
            Timber.d(e)
        }
    }

    /**
     * Return the mask used for this editText. By default, the mask is null, which means that you
     * can type in free text.
     */
    fun getMask(): String? = mask

    fun getExtractedValue(): String {
        // With no mask listener the plain field text is returned.
        return maskListener?.getExtractedValue() ?: text.toString()
    }

    /**
     * Sets the string representation of new mask
     *
     * @param mask new mask in string representation
     */
    fun setMask(mask: String?) {
        // A mask set here never gets a hint.
        applyMask(mask, null, this)
    }

    fun getTextChangeFlow(): StateFlow<CharSequence> = textChangeState

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        maskListener?.onSelectionChanged(selStart, selEnd)
    }

    fun setRawValue(value: String?) {
        if (mask.isNullOrEmpty()) {
            setText(value)
            return
        }
        // Falls back to plain setText when no mask listener exists.
        maskListener?.setValue(value) ?: setText(value)
    }
}
