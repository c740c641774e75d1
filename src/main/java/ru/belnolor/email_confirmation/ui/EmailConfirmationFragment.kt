/*
 * Shows an email-confirmation step as a bottom sheet and connects a Koin-provided view model to
 * keyboard, toast and error plugins. The factory stores the start params in the fragment
 * arguments, and they are read back when the view model is created. After the view is restored,
 * two view-model flows drive the plugins. Sheet view commands can hide the keyboard, while feature
 * commands show toasts or errors or toggle the keyboard.
 */
package ru.belnolor.email_confirmation.ui

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DeliSheetKeyboardPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.design_system.components.text_input.delegate.TextInputViewDelegate
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.email_confirmation.di.EmailConfirmationFeatureModule
import ru.belnolor.email_confirmation.presentation.EmailConfirmationCommand
import ru.belnolor.email_confirmation.presentation.EmailConfirmationViewModel
import ru.belnolor.email_confirmation_api.EmailConfirmationStartParams
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.insets_manager.TranslateDeferringInsetsAnimationCallback

internal class EmailConfirmationFragment : DeliSheetFragment() {

    // The view model is resolved through Koin and registered as an observer of the fragment's lifecycle
    override val viewModel: EmailConfirmationViewModel by lazy {
        val model: EmailConfirmationViewModel by viewModel {
            // The params read from this fragment are handed to the view model's Koin definition,
            // so the fragment should be created through newInstance.
            parametersOf(getParamsFromFragment())
        }
        // Because this sits inside lazy, the observer is added once, on the first access to
        // viewModel.
        model.also { lifecycle.addObserver(it) }
    }

    private val keyboardPlugin by lazy {
        // A lambda is passed so the plugin reads the fragment's current view each time it needs
        // it.
        DeliSheetKeyboardPlugin({ view })
    }

    private val toastPlugin by lazy {
        // requireActivity runs only when the builder lambda is invoked, so the fragment must be
        // attached at that point.
        ToastNotificationScreenPlugin { ToastNotification.Builder(requireActivity()) }
    }

    private val plugin by lazy {
        ErrorScreenPlugin(
            style = DialogStyle.Sheet,
            contextProvider = { context }
        )
    }

    /**
     * The getter builds a new delegate on each access, and clicks on the text input are routed to
     * the view model.
     */
    override val moduleList
        get() = listOf(
            TextInputViewDelegate(
                clickAction = viewModel::onInputInteraction,
            ),
        )

    override fun dismissSheet() {
        // The keyboard target is cleared before the base class dismisses the sheet.
        keyboardPlugin.clearTarget()
        super.dismissSheet()
    }

    override val bottomItems: List<Module>
        get() = listOf(EmailConfirmationFeatureModule.createModule())

    override val extraPlugins: List<ScreenPlugin>
        get() = listOf(keyboardPlugin, plugin)

    override fun onViewRestored() {
        super.onViewRestored()

        // Both collectors run in the view's lifecycleScope, so they are cancelled when the view is
        // destroyed.
        viewModel.viewCommands.onEach { command ->
            if (command is DeliSheetViewCommand.HideKeyboard) keyboardPlugin.clearTarget()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.commands.onEach { command ->
            when (command) {
                is EmailConfirmationCommand.ShowToast -> {
                    toastPlugin.show(command.uiData, null)
                }

                is EmailConfirmationCommand.ShowError -> {
                    plugin.showError(command.errorUiData, command.onActionClick)
                }

                is EmailConfirmationCommand.ToggleKeyboard -> {
                    // When showing the keyboard, the target is whichever view inside the sheet
                    // currently holds focus.
                    if (command.isVisible) keyboardPlugin.setTarget(requireView().findFocus())
                    else keyboardPlugin.clearTarget()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onPreRestore() {
        // Status bar insets are passed as persistent and IME insets as deferred. The callback is
        // installed before super.onPreRestore runs.
        ViewCompat.setWindowInsetsAnimationCallback(
            requireView(),
            TranslateDeferringInsetsAnimationCallback(
                view = requireView(),
                persistentInsetTypes = WindowInsetsCompat.Type.statusBars(),
                deferredInsetTypes = WindowInsetsCompat.Type.ime(),
            )
        )
        super.onPreRestore()
    }

    companion object {

        fun newInstance(params: EmailConfirmationStartParams) = EmailConfirmationFragment().apply {
            // The params go into the fragment arguments, which Android keeps across recreation, so
            // the view model can read them again.
            arguments = params.paramsToBundle()
        }
    }
}
