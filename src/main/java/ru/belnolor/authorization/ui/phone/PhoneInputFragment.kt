/*
 * Runs the phone number entry screen, passing user input to a PhoneInputViewModel and drawing what
 * it sends back. onPreRestore wires the country button, the debounced text flow, the submit paths,
 * back handling and initial keyboard focus. onViewRestored subscribes to one-shot commands and to
 * the state stream on the view lifecycle, and onFirstRestore calls the model's onInit. Keyboard
 * targeting goes through a main-thread Handler whose pending posts are dropped in onDestroyView,
 * and the model's jobs are cancelled in onDestroy.
 */
package ru.belnolor.authorization.ui.phone

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.authorization.R
import ru.belnolor.authorization.databinding.FragmentPhoneInputBinding
import ru.belnolor.authorization.navigation.params.PhoneInputStartParams
import ru.belnolor.authorization.presentation.phone.PhoneInputViewCommand.EraseInput
import ru.belnolor.authorization.presentation.phone.PhoneInputViewCommand.HideKeyboard
import ru.belnolor.authorization.presentation.phone.PhoneInputViewCommand.SetPhoneNumber
import ru.belnolor.authorization.presentation.phone.PhoneInputViewCommand.ShowError
import ru.belnolor.authorization.presentation.phone.PhoneInputViewCommand.ShowKeyboard
import ru.belnolor.authorization.presentation.phone.PhoneInputViewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.utils.KeyboardInsetManager
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setGone
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.KeyboardScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin

class PhoneInputFragment : BaseFragment(R.layout.fragment_phone_input) {

    private val viewBinding by viewBinding(FragmentPhoneInputBinding::bind)

    /**
     * Defers keyboard targeting to a later pass of the main loop, after requestFocus has been
     * handled.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // Resolved through Koin with the screen params and bound to the fragment lifecycle
    private val viewModel: PhoneInputViewModel by lazy {
        // The inner delegate is read right away on the next line, so the model is created when
        // viewModel is first read, and the outer lazy keeps addObserver from running more than
        // once.
        val model: PhoneInputViewModel by viewModel { parametersOf(getParams()) }
        lifecycle.addObserver(model)
        model
    }

    private val errorScreenPlugin by lazy {
        // The lambda reads context each time it is called, not once when the plugin is built.
        ErrorScreenPlugin(style = DialogStyle.Sheet) { context }
    }

    private val keyboardScreenPlugin by lazy {
        KeyboardScreenPlugin()
    }

    private val keyboardInsetManager by lazy {
        KeyboardInsetManager(
            rootProvider = { viewBinding.root },
            navBarProvider = { viewBinding.navBarContainer.navBar },
        )
    }

    /**
     * The getter builds a new list on every read, but the lazy fields make the elements the same
     * plugin instances each time.
     */
    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(
            errorScreenPlugin,
            keyboardScreenPlugin,
        )

    override fun onDestroy() {
        // Runs before super.onDestroy, so the model's jobs are stopped while the fragment is still
        // being torn down.
        viewModel.cancelJobs()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending setTarget post so it cannot touch viewBinding once the view is gone.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.commandLiveEvent.observe(viewLifecycleOwner) { command ->
            when (command) {
                is ShowKeyboard -> {
                    viewBinding.phoneInput.requestFocus()
                    mainHandler.post {
                        keyboardScreenPlugin.setTarget(viewBinding.phoneInput)
                    }
                }
                is HideKeyboard -> keyboardScreenPlugin.clearTarget()

                is EraseInput -> viewBinding.phoneInput.setText("")
                is SetPhoneNumber -> {
                    val phoneNumber = command.phoneNumber
                    viewBinding.phoneInput.setText(phoneNumber)
                    // Puts the cursor after the last character, e.g. a 10-character number gets
                    // selection 10.
                    viewBinding.phoneInput.setSelection(phoneNumber.length)
                }

                is ShowError -> {
                    errorScreenPlugin.showError(
                        command.uiError,
                        command.onActionClick,
                    )
                }
            }
        }

        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            val binding = viewBinding

            binding.progressView.setVisible(state.showBackButton)

            // The submit button is removed from layout while next is disabled, and the nav bar is
            // highlighted only when it is enabled.
            binding.submitButton.setGone(!state.buttonNextEnabled)

            binding.navBarContainer.navBar.setHighlighted(state.buttonNextEnabled)

            binding.errorView.setVisible(state.isErrorVisible)

            // For example, a countryPhoneCode of 7 is shown as "+7".
            binding.countryCodeText.text = "+${state.countryPhoneCode}"

            // Applies the mask only when it differs, so the same mask is not set again on every
            // state emission.
            if (binding.phoneInput.getMask() != state.mask) {
                binding.phoneInput.setMask(state.mask)
            }

            binding.descriptionText.text = state.countryName
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()

        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()

        val binding = viewBinding

        keyboardInsetManager.updateInsets()

        binding.countryButton.setOnClickListener {
            viewModel.onCountryClick()
        }

        // Only the last text after 300 ms without changes reaches onPhoneChanged, so typing "9"
        // then "90" quickly sends just "90". Collection stops with the view's lifecycle scope.
        binding.phoneInput.getTextChangeFlow()
            .debounce(INPUT_DEBOUNCE_MILLIES)
            .map { it.toString() }
            .onEach(viewModel::onPhoneChanged)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.phoneInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == KEYBOARD_DONE) viewModel.onSubmitClick()
            // Returning false leaves the editor action unconsumed, so default handling still runs
            // after onSubmitClick.
            false
        }

        binding.submitButton.setOnClickListener {
            viewModel.onSubmitClick()
        }

        binding.phoneInput.requestFocus()
        mainHandler.post {
            keyboardScreenPlugin.setTarget(binding.phoneInput)
        }

        binding.toolbar.setOnLeftIconClickListener {
            viewModel.onBackClick()
        }
        // System back and the toolbar's left icon both go to onBackClick.
        activity?.handleBackPress(this) {
            viewModel.onBackClick()
            true
        }
    }

    companion object {
        private const val INPUT_DEBOUNCE_MILLIES = 300L
        private const val KEYBOARD_DONE = 6

        fun newInstance(params: PhoneInputStartParams): Fragment {
            // Params travel as fragment arguments, which Android restores when it recreates the
            // fragment.
            return PhoneInputFragment().apply { arguments = params.paramsToBundle() }
        }
    }
}
