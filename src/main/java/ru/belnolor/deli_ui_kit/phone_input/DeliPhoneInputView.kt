/*
 * Shows a phone input built from a code area, a masked number field, an end icon or clear button
 * and an error line, all inflated into this LinearLayout. Callers push three separate inputs:
 * setData for texts and the mask, setState for focus and error styling, and setUiConfig for
 * feature switches. Each of these returns early when given an equal value. setData passes its
 * error flag on through setState, and setState and setUiConfig both end by recomputing which icons
 * are visible.
 */
package ru.belnolor.deli_ui_kit.phone_input

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_ui_kit.R
import ru.belnolor.deli_ui_kit.databinding.ViewDeliPhoneInputBinding
import ru.belnolor.util.android.extensions.applyOutline
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.view.update
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orTrue

class DeliPhoneInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Built by DeliPhoneInputViewBindingFactory, which binds to this view's children, so the
     * layout from the first init block must be inflated before the binding is read.
     */
    private val viewBinding: ViewDeliPhoneInputBinding by viewBinding(
        DeliPhoneInputViewBindingFactory()
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.view_deli_phone_input, this, true)
    }

    /**
     * elevation8 is lateinit and assigned in init, so it is set before the first focused setState.
     */
    private val elevation8Value: Float
        get() = elevation8.value

    private var state: DeliPhoneInputState? = null

    private var uiConfig: DeliPhoneInputUiConfig? = null

    /**
     * A missing config counts as allowed, so the code arrow shows by default.
     */
    private val changePhoneInputCodeIsAllowed: Boolean
        get() = uiConfig?.isCodeChangeAllowed.orTrue()

    private val currentInput: String
        get() = viewBinding.phoneEditText.editableText.toString()

    private val hasInput: Boolean
        get() = currentInput.isNotEmpty()

    /**
     * Reflects the last state given to setState, not the field's real focus, and is false before
     * any state is set.
     */
    val hasFocus: Boolean
        get() = state?.isFocused.orFalse()
    private lateinit var elevation8: Lazy<Float>

    init {
        elevation8 = lazy {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        }
    }

    private var data: DeliPhoneInputData? = null

    private var phoneCodeClickedAction: (() -> Unit)? = null

    /**
     * Each call starts from the default (end icon shown, clear button hidden), so visibility is
     * fully recomputed from the text present at call time.
     */
    private fun updateVisibility() {
        viewBinding.endIcon.show()
        viewBinding.clearButton.hide()
        viewBinding.codeArrow.setVisible(changePhoneInputCodeIsAllowed)

        // With focus and entered text the end icon gives way to the clear button
        if (state?.isFocused.orFalse() && hasInput) {
            if (uiConfig?.isClearButtonEnabled.orFalse()) {
                viewBinding.endIcon.hide()
                viewBinding.clearButton.show()
            }
        }
    }

    /**
     * The error flag comes from the message alone: "" gives isError false, any text gives true.
     * Before the first setState the flag is not applied; only the text is stored.
     */
    fun setData(data: DeliPhoneInputData) {
        if (this.data == data) return

        this.data = data
        viewBinding.codeText.text = data.code
        viewBinding.phoneEditText.hint = data.hint
        viewBinding.phoneEditText.setMask(data.mask)

        val hasText = data.errorMessage.isNotEmpty()
        viewBinding.errorText.text = data.errorMessage

        state?.let {
            setState(it.copy(isError = hasText))
        }
    }

    fun setOnPhoneChangedListener(listener: (String) -> Unit) {
        viewBinding.phoneEditText.setOnPhoneChangedListener(listener)
    }

    /**
     * The click listener reads the field when clicked, so a later call replaces the action.
     */
    fun setOnPhoneCodeClickedAction(action: () -> Unit) {
        this.phoneCodeClickedAction = action
        viewBinding.codeContainer.setOnClickListener { phoneCodeClickedAction?.invoke() }
    }

    /**
     * Error outranks focus for the input background: error with focus uses the error-focused
     * drawable, error alone the error one, focus alone the focused one. The code area ignores
     * error. Focus lifts both containers to 8dp elevation, otherwise 0.
     */
    fun setState(state: DeliPhoneInputState) {
        if (this.state == state) return
        this.state = state
        viewBinding.inputContainer.setBackgroundResource(
            when {
                state.isError && state.isFocused -> R.drawable.bg_deli_phone_input_error_focused
                state.isError && !state.isFocused -> R.drawable.bg_deli_phone_input_error
                state.isFocused -> R.drawable.bg_deli_phone_input_focused
                else -> R.drawable.bg_deli_phone_input
            }
        )
        viewBinding.codeContainer.setBackgroundResource(
            if (state.isFocused) {
                R.drawable.bg_deli_phone_input_focused
            } else {
                R.drawable.bg_deli_phone_input
            }
        )
        val elevation = if (state.isFocused) elevation8Value else 0f
        viewBinding.inputContainer.elevation = elevation
        viewBinding.codeContainer.elevation = elevation
        updateVisibility()
    }

    fun setUiConfig(uiConfig: DeliPhoneInputUiConfig) {
        if (this.uiConfig == uiConfig) return
        this.uiConfig = uiConfig
        // The code area is enabled from the same flag that shows the arrow, so the click target
        // and the arrow agree.
        viewBinding.codeContainer.isEnabled = changePhoneInputCodeIsAllowed
        updateVisibility()
        viewBinding.errorText.setVisible(uiConfig.isErrorMessageVisible)
        viewBinding.phoneEditText.update(uiConfig.inputConfig)
    }

    private fun setOutline(view: View) {
        view.applyOutline()
        view.clipToOutline = true
    }

}
