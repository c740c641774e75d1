/*
 * Shows a bottom sheet for activating a promo code, built on DeliSheetFragment with one text input
 * module plus a keyboard plugin and a toast plugin. Once the view is restored, two view model
 * streams drive it. viewCommands hides the keyboard on HideKeyboard. commands toggle the keyboard,
 * show a toast or go back. Before restoring, an insets animation callback is set on the root view,
 * keeping system bar insets persistent and deferring IME insets.
 */
package ru.belnolor.promocode.ui.activation

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.module.Module
import ru.belnolor.components.plugins.DeliSheetKeyboardPlugin
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.design_system.components.text_input.delegate.TextInputViewDelegate
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.promocode.presentation.activation.PromoActivationViewCommand
import ru.belnolor.promocode.presentation.activation.PromoActivationViewModel
import ru.belnolor.util.android.utils.insets_manager.TranslateDeferringInsetsAnimationCallback

internal class PromoActivationFragment : DeliSheetFragment() {

    override val viewModel: PromoActivationViewModel by lifecycleViewModel()

    /**
     * The lambda reads the fragment's view when the plugin calls it, not when the plugin is
     * created.
     */
    private val keyboardPlugin: DeliSheetKeyboardPlugin by lazy {
        DeliSheetKeyboardPlugin({ view })
    }

    /**
     * The keyboard target is cleared before the base dismissal runs.
     */
    override fun dismissSheet() {
        keyboardPlugin.clearTarget()
        super.dismissSheet()
    }

    private val toastPlugin: ToastNotificationScreenPlugin by lazy {
        ToastNotificationScreenPlugin({ ToastNotification.Builder(requireActivity()) })
    }

    /**
     * The list is rebuilt on each read, and the text input delegate forwards clicks to the view
     * model's onTextInputClick.
     */
    override val moduleList
        get() = listOf(
            TextInputViewDelegate(viewModel::onTextInputClick)
        )

    override val bottomItems: List<Module>
        get() = emptyList()

    /**
     * Both plugins are lazy, so each is created the first time the base class reads this list.
     */
    override val extraPlugins
        get() = listOf(keyboardPlugin, toastPlugin)

    override fun onViewRestored() {
        super.onViewRestored()
        // Collection is tied to the view lifecycle scope and ends with the view, and every command
        // other than HideKeyboard is ignored here.
        viewModel
            .viewCommands
            .onEach {
                when(it) {
                    is DeliSheetViewCommand.HideKeyboard -> keyboardPlugin.clearTarget()
                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    /**
     * Showing the keyboard targets whichever view currently holds focus. Back goes through the
     * activity's back dispatcher and does nothing when there is no activity.
     */
    private fun handleCommand(command: PromoActivationViewCommand) = when (command) {
        is PromoActivationViewCommand.ToggleKeyboard ->
            if (command.isVisible) keyboardPlugin.setTarget(requireView().findFocus())
            else keyboardPlugin.clearTarget()
        is PromoActivationViewCommand.ShowToast -> toastPlugin.show(command.uiData, null)
        is PromoActivationViewCommand.Back -> activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onPreRestore() {
        ViewCompat.setWindowInsetsAnimationCallback(
            requireView(),
            TranslateDeferringInsetsAnimationCallback(
                requireView(),
                persistentInsetTypes = WindowInsetsCompat.Type.systemBars(),
                deferredInsetTypes = WindowInsetsCompat.Type.ime()
            )
        )
        super.onPreRestore()
    }

    companion object {
        fun create(): Fragment = PromoActivationFragment()
    }
}
