/*
 * Shows the SMS code input screen: user actions (typed text, back, resend clicks) go to
 * SmsCodeInputViewModel, and what it sends back is rendered here. State objects are applied to the
 * views by bindViewState, while one-off commands go through handleCommand to the keyboard, error
 * or permission plugins or to the input field. Listeners are attached in onPreRestore, observers
 * in onViewRestored, and viewModel.onInit is called only from onFirstRestore. A main-thread
 * Handler defers focusing and showing the keyboard, and its pending callbacks are dropped in
 * onDestroyView.
 */
package ru.belnolor.authorization.ui.code

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.belnolor.authorization.R
import ru.belnolor.authorization.databinding.FragmentSmsCodeBinding
import ru.belnolor.authorization.presentation.code.SmsCodeInputViewModel
import ru.belnolor.authorization.presentation.code.SmsCodeInputViewState
import ru.belnolor.authorization.presentation.code.SmsCodeViewCommand
import ru.belnolor.authorization.ui.phone.view.masked.EditString
import ru.belnolor.authorization.ui.phone.view.masked.Mask
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.edittext.SimpleTextWatcher
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.util.android.extensions.getFragmentColor
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.KeyboardScreenPlugin
import ru.belnolor.util.android.plugins.PermissionsScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * Экран ввода смс кода.
 */
class SmsCodeInputFragment : BaseFragment(R.layout.fragment_sms_code) {
    private val viewBinding by viewBinding(FragmentSmsCodeBinding::bind)

    // The view model is registered as an observer of the fragment lifecycle once created.
    private val viewModel: SmsCodeInputViewModel by lazy {
        getViewModel<SmsCodeInputViewModel>().also { lifecycle.addObserver(it) }
    }
    /**
     * Shared by focusInput and startInputAnimation; clearing it in onDestroyView stops posted
     * callbacks from reaching viewBinding after the view is gone.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val errorPlugin by lazy { createErrorPlugin() }
    private val keyboardPlugin by lazy { createKeyboardPlugin() }
    private val permissionsPlugin by lazy { createPermissionsPlugin() }

    /**
     * Only the keyboard and permissions plugins are listed; the error plugin is created lazily on
     * the first ShowError command and is not part of this list.
     */
    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(keyboardPlugin, permissionsPlugin)

    override fun onViewRestored() {
        super.onViewRestored()
        // Both observers are bound to viewLifecycleOwner, so they stop with the view and are
        // registered again for each new view.
        viewModel.commands.observeNotNull(viewLifecycleOwner) { it.handleCommand() }
        viewModel.state.observeNotNull(viewLifecycleOwner, ::bindViewState)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        activity?.handleBackPress(this, ::onBackPressedAction)
        viewBinding.toolbar.setOnLeftIconClickListener(::onLeftIconClick)
        // Every change is reported, including text written by a SetSmsCode command; a null
        // sequence is sent as an empty string.
        viewBinding.editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onCodeChanged(s?.toString() ?: "")
            }
        })
        viewBinding.resendView.setOnClickListener(::onResendClick)
        // Posting runs focusInput after the current main-loop message instead of during setup.
        mainHandler.post { focusInput() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun focusInput() {
        viewBinding.editText.requestFocus()
        keyboardPlugin.setTarget(viewBinding.editText)
    }

    private fun createKeyboardPlugin() = KeyboardScreenPlugin()

    /**
     * The activity is passed as a lambda, so requireActivity is evaluated only when the plugin
     * calls it; results go back to the view model.
     */
    private fun createPermissionsPlugin() = PermissionsScreenPlugin(
        activity = { requireActivity() },
        resultCaller = this,
        permissionsChecker = get(),
        onPermissionResult = { viewModel.onPermissionResult(it) }
    )

    /**
     * SetSmsCode writes into the field, which fires the text watcher and so reaches onCodeChanged
     * as if typed.
     */
    private fun SmsCodeViewCommand.handleCommand() = when (this) {
        is SmsCodeViewCommand.HideKeyboard -> keyboardPlugin.clearTarget()
        is SmsCodeViewCommand.ShowError -> errorPlugin.showError(error, onActionClick)
        is SmsCodeViewCommand.RequestPermission -> permissionsPlugin.requestPermission(permission)
        is SmsCodeViewCommand.SetSmsCode -> viewBinding.editText.setText(code)
    }

    /**
     * The whole state is reapplied on each emission. A non-null retryText is shown first and the
     * resend hint then overwrites the same view when isShowResendButton is true, and the shake
     * restarts on every emission with isShowIncorrectCode set.
     */
    private fun bindViewState(state: SmsCodeInputViewState) = with(viewBinding) {
        progressBar.setVisible(state.loading)
        showPhone(state.phone, state.phoneMask)
        state.retryText?.let { hint -> showMessage(hint, R.color.sms_code_retry) }
        if (state.isShowIncorrectCode) startInputAnimation()
        statusText.setTextColor(getFragmentColor(state.colorSmsCode))
        statusText.text = state.smsCodeText
        editText.setColors(
            colorCurrent = getFragmentColor(state.colorSelected),
            colorOther = getFragmentColor(state.colorAll)
        )
        if (state.isShowResendButton) showHint()
    }

    /**
     * Always returns true after delegating to onBackClick, the same path as the toolbar's left
     * icon.
     */
    private fun onBackPressedAction(): Boolean {
        viewModel.onBackClick()
        return true
    }

    private fun onLeftIconClick(view: View) {
        viewModel.onBackClick()
    }

    private fun onResendClick(view: View) {
        viewModel.onResendClick()
    }

    private fun showHint() {
        showMessage(getString(R.string.sms_code_resend), R.color.sms_code_resend)
    }

    private fun showPhone(phone: String, phoneMask: String) {
        // The raw number is formatted through the mask starting from cursor position 0, and only
        // the resulting text is kept.
        viewBinding.phone.text = Mask(phoneMask).format(EditString(phone, 0)).text.text
    }

    /**
     * Shakes the field, refocuses it and shows the keyboard on the next main-loop message.
     */
    private fun startInputAnimation() = with(viewBinding.editText) {
        startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.shake))
        requestFocus()
        mainHandler.post(::showKeyboard)
    }

    private fun showKeyboard() { keyboardPlugin.setTarget(viewBinding.editText) }

    private fun showMessage(text: String, color: Int) = with(viewBinding) {
        resendView.text = text
        resendView.setTextColor(getFragmentColor(color))
    }

    /**
     * Shown as a sheet; context is read lazily and may be null when the fragment is detached.
     */
    private fun createErrorPlugin(): ErrorScreenPlugin = ErrorScreenPlugin(
        style = DialogStyle.Sheet,
        contextProvider = { context }
    )

    companion object {
        fun newInstance(): Fragment = SmsCodeInputFragment()
    }
}
