/*
 * Hosts the email change screen as a Compose fragment: RenderContent draws EmailChangeScreen, and
 * onViewRestored listens for one-off commands from the view model. The view model is created on
 * first use, scoped to this fragment's ViewModelStore and given parameters from getParams().
 * Commands become going back, a toast, or showing or hiding the keyboard through the two lazily
 * created screen plugins. Create instances through newInstance so the start params land in the
 * arguments.
 */
package ru.belnolor.settings.ui.email

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.components.plugins.DeliSheetKeyboardPlugin
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.deli_compose.BaseComposeFragment
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.settings.presentation.email.EmailViewCommand
import ru.belnolor.settings.presentation.email.EmailViewModel
import ru.belnolor.settings.presentation.email.data.EmailStartParams
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.plugins.ScreenPlugin

class EmailFragment : BaseComposeFragment() {

    // Resolved through Koin and bound to the fragment lifecycle as an observer
    @OptIn(KoinInternalApi::class)
    private val viewModel: EmailViewModel by lazy {
        // The fragment itself is the store owner, so the view model lives as long as this
        // fragment.
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        // The inner lazy is read at once with value, so resolution runs exactly once, inside the
        // outer lazy.
        val model = lazy(LazyThreadSafetyMode.NONE) {
            resolveViewModel(
                EmailViewModel::class,
                ownerProducer().viewModelStore,
                extras = defaultViewModelCreationExtras,
                qualifier = null,
                scope = getKoinScope(),
                parameters = { parametersOf(getParams()) }
            )
        }.value
        lifecycle.addObserver(model)
        model
    }

    private val keyboardPlugin: DeliSheetKeyboardPlugin by lazy { DeliSheetKeyboardPlugin({ view }) }

    private val toastPlugin: ToastNotificationScreenPlugin by lazy { ToastNotificationScreenPlugin { ToastNotification.Builder(requireActivity()) } }

    /**
     * A new list is built on each read, but it always holds the same two lazy plugin instances.
     */
    override val screenPlugins: List<ScreenPlugin> get() = listOf(keyboardPlugin, toastPlugin)

    override fun onViewRestored() {
        super.onViewRestored()

        // Tied to viewLifecycleOwner, so observation ends with the view and is set up again on
        // each restore.
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner) { command ->
            when (command) {
                is EmailViewCommand.Back -> goBack()
                is EmailViewCommand.ShowToast -> showToast(command.uiData)
                is EmailViewCommand.ToggleKeyboard -> toggleKeyboard(command.isVisible)
            }
        }
    }

    @Composable
    override fun RenderContent() {
        EmailChangeScreen(model = viewModel)
    }

    private fun goBack() {
        // Goes through the dispatcher so registered back callbacks still run; does nothing if
        // detached.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun showToast(uiData: ToastNotificationUiData) {
        toastPlugin.show(uiData = uiData, clickAction = null)
    }

    private fun toggleKeyboard(toggle: Boolean) {
        if (toggle) {
            // Targets whichever child currently holds focus; requireView throws if the view is not
            // created.
            keyboardPlugin.setTarget(requireView().findFocus())
        } else {
            keyboardPlugin.clearTarget()
        }
    }

    companion object {
        fun newInstance(params: EmailStartParams): Fragment {
            return EmailFragment().apply { arguments = params.toBundle() }
        }
    }
}
