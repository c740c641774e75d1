/*
 * Shows the B2B request form as a bottom sheet and renders what its ViewModel emits. Plugins for
 * toasts, the keyboard and error dialogs are created lazily, on first use. On restore, the
 * fragment subscribes to two streams on the view lifecycle: the sheet-level viewCommands, where
 * only HideKeyboard is acted on, and the feature commands for errors, toasts, back navigation and
 * keyboard toggling. Before restore, it installs an insets animation callback so the sheet follows
 * the IME. Dismissing the sheet clears the INN input in the ViewModel before the base dismissal
 * runs.
 */
package ru.belnolor.b2b.ui

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.b2b.presentation.request_form.B2BRequestFormViewCommand
import ru.belnolor.b2b.presentation.request_form.B2BRequestFormViewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DeliSheetKeyboardPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.design_system.components.text_input.delegate.TextInputViewDelegate
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.insets_manager.TranslateDeferringInsetsAnimationCallback

internal class B2BRequestFormFragment : DeliSheetFragment() {

    // region plugins
    private val toastPlugin by lazy { createToastPlugin() }

    private val keyboardPlugin by lazy { createKeyboardPlugin() }

    /**
     * The context is read each time the lambda runs rather than captured once, so it reflects
     * whether the fragment is attached at that moment.
     */
    private val errorPlugin by lazy {
        ErrorScreenPlugin(style = DialogStyle.Sheet, contextProvider = { context })
    }
    // endregion

    // ViewModel подписывается на lifecycle фрагмента
    override val viewModel: B2BRequestFormViewModel by lazy {
        // The lazy wrapper makes addObserver run exactly once, on first access. The observer is
        // added to the fragment lifecycle, not to the view lifecycle.
        val model by viewModel<B2BRequestFormViewModel>()
        lifecycle.addObserver(model)
        model
    }

    override val bottomItems: List<Nothing> get() = emptyList()

    /**
     * This getter builds a new delegate list on every access, each delegate forwarding input
     * events to the ViewModel.
     */
    override val moduleList get() = listOf(TextInputViewDelegate(viewModel::onTextInputInteraction))

    override val extraPlugins: List<ScreenPlugin>
        get() = listOf(keyboardPlugin, toastPlugin, errorPlugin)

    override fun dismissSheet() {
        // The input is cleared before the base dismissal, so the ViewModel is reset before the
        // sheet goes away.
        viewModel.onInnInputCleared()
        super.dismissSheet()
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Both subscriptions are bound to viewLifecycleOwner. They stop when the view is destroyed
        // and are created again on the next restore.
        viewModel.viewCommands.onEach {
            if (it is DeliSheetViewCommand.HideKeyboard) {
                keyboardPlugin.clearTarget()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.commands.observeNotNull(viewLifecycleOwner) { handleViewCommand(it) }
    }

    override fun onPreRestore() {
        val view = requireView()

        // Смещаем view вслед за анимацией insets
        val deferringInsetsListener = TranslateDeferringInsetsAnimationCallback(
            view = view,
            persistentInsetTypes = WindowInsetsCompat.Type.systemBars(),
            deferredInsetTypes = WindowInsetsCompat.Type.ime(),
        )
        // System bar insets are applied straight away, while IME insets are deferred and the view
        // is translated along with the keyboard animation.
        ViewCompat.setWindowInsetsAnimationCallback(view, deferringInsetsListener)


        // The base restore runs only after the callback is in place.
        super.onPreRestore()
    }

    private fun handleViewCommand(viewCommand: B2BRequestFormViewCommand) = when (viewCommand) {
        is B2BRequestFormViewCommand.ShowError -> {
            errorPlugin.showError(
                uiError = viewCommand.uiError,
                onActionClick = viewCommand.onActionClick,
                dismissAction = viewCommand.dismissAction
            )
        }

        is B2BRequestFormViewCommand.ShowToast -> {
            toastPlugin.showToast(viewCommand.uiData, null)
        }

        is B2BRequestFormViewCommand.Back -> {
            // Going through the activity's dispatcher gives the same handling as a system back
            // press. Nothing happens if the fragment is detached.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        is B2BRequestFormViewCommand.ToggleKeyboard -> {
            if (viewCommand.isVisible) {
                // The target is whichever view currently holds focus, and findFocus returns null
                // when no view in the sheet is focused.
                keyboardPlugin.setTarget(requireView().findFocus())
            } else {
                keyboardPlugin.clearTarget()
            }
        }
    }

    private fun createToastPlugin(): ToastNotificationScreenPlugin {
        // requireActivity is called each time a builder is requested, so toasts can only be built
        // while the fragment is attached.
        val toastBuilderProvider = {
            ToastNotification.Builder(requireActivity())
        }
        return ToastNotificationScreenPlugin(toastBuilderProvider)
    }

    private fun createKeyboardPlugin(): DeliSheetKeyboardPlugin = DeliSheetKeyboardPlugin({ view })

    companion object {
        fun create(): Fragment = B2BRequestFormFragment()
    }
}
