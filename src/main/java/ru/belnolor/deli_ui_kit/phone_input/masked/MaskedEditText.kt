/*
 * An EditText that formats input through a MaskedEditTextListener. setMask registers this view as
 * the value listener, so onValueChanged forwards each extracted value to the phone-changed
 * callback. Selection changes are passed on to the mask listener.
 */
package ru.belnolor.deli_ui_kit.phone_input.masked

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import com.google.android.material.textfield.TextInputEditText

class MaskedEditText(context: Context, attrs: AttributeSet?) :
    TextInputEditText(context, attrs),
    MaskedEditTextListener.ValueListener {

    var mask: String? = null
        private set

    private var maskListener: MaskedEditTextListener? = null
    private var phoneChangedListener: ((String) -> Unit)? = null

    override fun onValueChanged(extractedValue: String, completed: Boolean) {
        Log.d("MaskEditText", "onTextChanged: extracted value = $extractedValue, input completed = $completed")
        this.phoneChangedListener?.invoke(extractedValue)
    }

    fun updateMask(
        maskString: String?, hint: EditHint?,
        valueListener: MaskedEditTextListener.ValueListener?
    ) {
        // An equal, null or empty mask keeps the current one.
        if (maskString == mask || maskString == null || maskString.isEmpty()) {
            return
        }
        try {
            // Removing the previous listener first keeps only one mask listener on the text.
            maskListener?.let {
                removeTextChangedListener(it)
            }
            MaskedEditTextListener(
                maskString, hint, this, null, valueListener
            ).also {
                maskListener = it
                addTextChangedListener(it)
            }
            // mask is recorded only after the new listener is attached and given the current text,
            // so a FormatException is logged and leaves mask unchanged.
            maskListener?.applyText(text.toString())
            mask = maskString
        } catch (fe: FormatException) {
            Log.e("MaskEditText", "setMask finished with error: ${fe.message}")
        }
    }

    fun getExtractedValue(): String {
        // Without a mask listener the raw text is returned.
        return maskListener?.extractedValue ?: text.toString()
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // This does nothing until a mask has been set.
        maskListener?.onSelectionChanged(selStart, selEnd)
    }

    fun setMask(mask: String?) {
        updateMask(mask, null, this)
    }

    fun setOnPhoneChangedListener(listener: ((String) -> Unit)) {
        phoneChangedListener = listener
    }
}
