/*
 * A text input built on LinearLayout. It inflates its own layout and keeps the last UI config,
 * state and data it was given, and draws the background, elevation, title and right-side indicator
 * from them. setData, setState and setUiConfig each ignore a value equal to the current one, then
 * redraw only what depends on it. setData also feeds back into setState by deriving the error flag
 * from the area text. hasFocus and textValue report the stored state and data, not the live
 * EditText.
 */
package ru.belnolor.deli_ui_kit.input

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_ui_kit.R
import ru.belnolor.deli_ui_kit.databinding.ViewDeliInputBinding
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.setTextOrHide
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.view.setInputStyle
import ru.belnolor.util.extensions.orFalse

class DeliInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Bound from this view's own children, so it works only once the init block below has inflated
     * the layout into this view.
     */
    private val viewBinding by viewBinding(ViewDeliInputBinding::bind)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_deli_input, this, true)
    }

    /**
     * 8dp converted to pixels for the focused elevation; for example, on a 2.0 density screen it
     * is 16px.
     */
    private val elevation8 by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
    }

    private var uiConfig: DeliInputUiConfig? = null
    private var state: DeliInputState? = null
    private var data: DeliInputData? = null
    private var textChangedAction: ((String) -> Unit)? = null

    /**
     * Reads the live EditText text, unlike textValue, which returns the last data.inputValue.
     */
    private val currentInput: String get() = viewBinding.etInput.editableText.toString()
    private val hasInput: Boolean get() = currentInput.isNotEmpty()
    val hasFocus: Boolean get() = state?.hasFocus.orFalse()
    val textValue: String get() = data?.inputValue ?: ""

    /**
     * Resets every indicator first so no earlier state leaks through. Priority is: loading wins;
     * then, while focused, an empty field with a non-empty action label shows the action; a
     * non-empty field shows the dot only if the config enables it; otherwise the icon stays.
     */
    private fun updateViewsVisibility() = with(viewBinding) {
        ivIcon.show()
        tvAction.hide()
        ivDot.hide()
        ivLoading.cancelAnimation()
        ivLoading.hide()
        //Show loading indicator while loading
        if (state?.inLoading.orFalse()) {
            ivIcon.hide()
            ivLoading.playAnimation()
            ivLoading.show()
            return@with
        }

        if (state?.hasFocus.orFalse()) {
            // For example, focused with "" typed and actionLabel "Send" shows tvAction in place of
            // the icon.
            if (!hasInput && data?.actionLabel?.isNotEmpty() == true) {
                ivIcon.hide()
                tvAction.show()
                return@with
            }

            //Show dot if needed
            if (hasInput) {
                if (uiConfig?.showDotForInputValue.orFalse()) {
                    ivIcon.hide()
                    ivDot.show()
                }
                return@with
            }
        }
    }

    /**
     * Shown only when the config enables it and the field is empty; it is evaluated only when
     * setUiConfig runs, so later typing does not re-evaluate it here.
     */
    private fun updateTitleVisibility() = with(viewBinding) {
        if (uiConfig?.showTitle.orFalse()) {
            tvTitle.setVisible(hasInput.not())
            return@with
        }

        tvTitle.hide()
    }

    fun setData(newData: DeliInputData) = with(viewBinding) {
        if (newData == data) return@with
        data = newData

        tvTitle.text = newData.hint

        etInput.hint = newData.hint
        // A null inputValue leaves whatever text is already in the field.
        if (newData.inputValue != null) {
            etInput.setText(newData.inputValue)
        }

        tvAction.text = newData.actionLabel

        val areaVisible = newData.areaValue.isNotEmpty()

        tvArea.text = newData.areaValue

        // A non-empty area text marks the state as an error. If no state has been set yet, the
        // flag is not applied.
        state?.let { setState(it.copy(hasError = areaVisible)) }
    }

    fun setOnActionClickListener(onClick: () -> Unit) {
        viewBinding.tvAction.setOnClickListener { onClick() }
    }

    fun setOnTextChangedAction(action: (String) -> Unit) {
        this.textChangedAction = action
    }

    fun setState(newState: DeliInputState) {
        if (state == newState) return
        state = newState

        with(viewBinding) {
            // The error background appears only while focused; an unfocused field with an error
            // gets the plain bg_input.
            val backgroundRes = when {
                newState.hasFocus && newState.hasError -> R.drawable.bg_input_error
                newState.hasFocus -> R.drawable.bg_input_focused
                else -> R.drawable.bg_input
            }

            inputContainer.setBackgroundResource(backgroundRes)
            inputContainer.elevation = if (newState.hasFocus) elevation8 else 0.0f
        }

        updateViewsVisibility()
    }

    fun setUiConfig(newUiConfig: DeliInputUiConfig) {
        if (uiConfig == newUiConfig) return
        uiConfig = newUiConfig

        updateTitleVisibility()
        updateViewsVisibility()
        viewBinding.tvArea.setTextOrHide(newUiConfig.area)
        viewBinding.etInput.setInputStyle(newUiConfig.style)
        viewBinding.etInput.inputType = newUiConfig.inputType
    }
}
