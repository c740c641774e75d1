/*
 * Shows the B2B registration screen, driven by RegisterToB2bViewModel: the fragment forwards
 * clicks to the view model, then redraws itself from the view state and acts on one-off commands
 * it emits. Click listeners are wired in onPreRestore, observers in onViewRestored, and onInit is
 * called from onFirstRestore. Commands open a link, show a toast, or show an error screen with a
 * retry action through the two screen plugins.
 */
package ru.belnolor.b2b.ui

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.b2b.R
import ru.belnolor.b2b.databinding.FragmentRegisterToB2bBinding
import ru.belnolor.b2b.presentation.registration.RegisterToB2bViewCommand
import ru.belnolor.b2b.presentation.registration.RegisterToB2bViewModel
import ru.belnolor.b2b.presentation.registration.RegisterToB2bViewState
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.util.android.extensions.openLink
import ru.belnolor.util.android.extensions.setDimmed
import ru.belnolor.util.android.extensions.setInvisible
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin

class RegisterToB2bFragment : BaseFragment(R.layout.fragment_register_to_b2b) {

    private val viewBinding by viewBinding(FragmentRegisterToB2bBinding::bind)

    // Resolved through Koin and registered as an observer of the fragment's lifecycle.
    @OptIn(KoinInternalApi::class)
    private val viewModel: RegisterToB2bViewModel by lazy {
        val model = resolveViewModel(
            RegisterToB2bViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getKoinScope()
        )
        // Because this runs inside lazy, the observer is added once, on the first access to
        // viewModel.
        lifecycle.addObserver(model)
        model
    }

    /**
     * Context is read through a lambda each time it is needed, since the fragment has no context
     * while its fields are being initialized.
     */
    private val errorScreenPlugin = ErrorScreenPlugin(contextProvider = { context })

    private val toastNotificationPlugin by lazy { createToastPlugin() }

    /**
     * The list is built during construction, so the lazy toast plugin is created at that point
     * too.
     */
    override val screenPlugins = listOf(errorScreenPlugin, toastNotificationPlugin)

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()

        with(viewBinding) {
            // Going through the dispatcher lets any registered back callbacks run; if the fragment
            // is detached, activity is null and nothing happens.
            tvTitle.setOnLeftIconClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

            fbSecondary.onThrottledClick { viewModel.onSecondaryClick() }

            fbSubmit.onThrottledClick { viewModel.onSubmitClick() }

            tvSignOff.onThrottledClick { viewModel.onTextClick() }
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()

        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are attached again when it is recreated.
        viewModel.viewState().observeNotNull(viewLifecycleOwner, ::renderState)

        viewModel.commands().observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    private fun renderState(state: RegisterToB2bViewState) {
        with(viewBinding) {
            rvBenefits.setVisible(state.isBenefitsVisible)

            tvSignOff.text = state.signOffText

            tvSignOff.setVisible(state.isSignOffVisible)

            // One flag drives both views, so when the placeholder is shown fbSecondary is hidden,
            // and the reverse.
            vSecondaryPlaceholder.setVisible(state.isSecondaryPlaceholderVisible)

            fbSecondary.setInvisible(state.isSecondaryPlaceholderVisible)

            tvText.text = state.text

            // Submit is blocked by clickability rather than isEnabled, and it is dimmed at the
            // same time; when isSubmitEnabled is false, the button is unclickable and dimmed.
            fbSubmit.isClickable = state.isSubmitEnabled

            fbSubmit.setDimmed(!state.isSubmitEnabled)
        }
    }

    /**
     * For ShowError, the command's retry callback becomes the error screen's action-button
     * handler.
     */
    private fun handleCommand(command: RegisterToB2bViewCommand) {
        when (command) {
            is RegisterToB2bViewCommand.OpenLink -> requireContext().openLink(command.url)

            is RegisterToB2bViewCommand.ShowSuccess -> toastNotificationPlugin.show(command.text, null)

            is RegisterToB2bViewCommand.ShowError -> errorScreenPlugin.showError(
                uiError = command.errorViewsConfig,
                onActionClick = command.retry
            )
        }
    }

    /**
     * The builder receives activity at the moment a toast is built, so it sees the current host,
     * which may be null.
     */
    private fun createToastPlugin(): ToastNotificationScreenPlugin =
        ToastNotificationScreenPlugin(
            notificationBuilderProvider = { ToastNotification.Builder(activity) }
        )

    companion object {

        fun createFragment(): Fragment = RegisterToB2bFragment()
    }
}
