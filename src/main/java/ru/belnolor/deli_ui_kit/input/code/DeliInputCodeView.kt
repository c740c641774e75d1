/*
 * A code-entry field built on FrameLayout. Each DeliInputState it receives drives cursor
 * visibility, focus and keyboard, background, and a right icon or loading animation. An error
 * while unfocused starts a shake animation. Its listener vibrates and drops focus at the start,
 * then at the end clears the error (which refocuses the field) and empties the input. When a back
 * action is set, the back key is caught before the keyboard sees it.
 */
package ru.belnolor.deli_ui_kit.input.code

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_ui_kit.R
import ru.belnolor.deli_ui_kit.databinding.ViewDeliInputCodeBinding
import ru.belnolor.deli_ui_kit.input.DeliInputState
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.showKeyboard
import ru.belnolor.util.android.service.VibratorService
import ru.belnolor.util.extensions.orFalse

class DeliInputCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val viewBinding by viewBinding(ViewDeliInputCodeBinding::bind)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_deli_input_code, this, true)
    }
    private var state: DeliInputState? = null
    private var textChangedAction: ((String) -> Unit)? = null
    private var keyboardDoneAction: (() -> Unit)? = null
    private var backClickAction: (() -> Unit)? = null

    private val vibrator by lazy { VibratorService(context) }
    /**
     * Loaded once on first error and reused, so the listener is attached only once.
     */
    private val errorAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.animation_shake).apply {
            setAnimationListener(ErrorAnimationListener())
        }
    }

    private val currentInput: String get() = viewBinding.etCode.editableText.toString()

    /**
     * The error branch needs hasError with no focus, which is exactly what applyErrorState(true)
     * produces. It returns early, so loading is not shown during an error; otherwise loading is
     * shown, or the icon tracks whether any code has been typed.
     */
    private fun updateStateViews() = with(viewBinding) {
        ivLoading.hide()
        ivRightIcon.hide()
        ivLoading.cancelAnimation()

        when {
            //show error icon
            state?.hasError.orFalse() && state?.hasFocus.orFalse().not() -> {
                ivRightIcon.show()
                inputContainer.startAnimation(errorAnimation)
                return@with
            }

            //Show loading animation if in loading state
            state?.inLoading.orFalse() -> {
                ivLoading.playAnimation()
                ivLoading.show()
            }

            //Show right icon if input exists
            currentInput.isNotEmpty() -> ivRightIcon.show()

            //Reset right icon if no input
            currentInput.isEmpty() -> ivRightIcon.hide()
        }
    }

    fun clearInput() {
        viewBinding.etCode.text?.clear()
    }

    fun requestInputFocus() {
        with(viewBinding.etCode) {
            requestFocus()
            this@DeliInputCodeView.context.showKeyboard(viewBinding.etCode)
        }
    }

    fun clearInputFocus() = viewBinding.etCode.clearFocus()

    /**
     * Does nothing and returns null if no state was set. For example, {focus=true, error=false,
     * loading=true} with true becomes {false, true, false}; with false, focus is restored and
     * loading is kept.
     */
    fun applyErrorState(hasError: Boolean) = state?.let {
        setState(
            it.copy(
                //If error occurred hide keyboard
                hasFocus = hasError.not(),
                hasError = hasError,
                inLoading = if (hasError) false else it.inLoading
            )
        )
    }

    fun setOnTextChangedAction(action: (String) -> Unit) {
        this.textChangedAction = action
    }

    fun setOnKeyboardDoneClickedAction(action: () -> Unit) {
        this.keyboardDoneAction = action
    }

    fun setOnBackClickedAction(action: () -> Unit) {
        this.backClickAction = action
    }

    /**
     * Stops a shake that is still running when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewBinding.inputContainer.clearAnimation()
    }

    /**
     * Runs before the IME, so the back press reaches the callback instead of only closing the
     * keyboard. Only ACTION_UP is consumed; ACTION_DOWN passes through.
     */
    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        if (backClickAction != null && event != null) {
            if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {
                backClickAction?.invoke()
                return true
            }
        }

        return super.dispatchKeyEventPreIme(event)
    }

    fun setState(newState: DeliInputState) {
        if (state == newState) return
        state = newState

        viewBinding.etCode.isCursorVisible = newState.hasFocus
        // Focusing also shows the keyboard through requestInputFocus.
        if (newState.hasFocus) requestInputFocus() else clearInputFocus()
        viewBinding.inputContainer
            .setBackgroundResource(
                if (newState.hasError) R.drawable.bg_input_error else R.drawable.bg_input_focused
            )

        updateStateViews()
    }

    /**
     * Clearing the error at the end sets hasFocus back to true, which requests focus and shows the
     * keyboard before the input is emptied.
     */
    private inner class ErrorAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            vibrator.vibrate2(300L)
            clearInputFocus()
        }

        override fun onAnimationEnd(animation: Animation?) {
            applyErrorState(false)
            clearInput()
        }

        override fun onAnimationRepeat(animation: Animation?) = Unit
    }
}
