/*
 * Shows the promised-payment sheet, whose only list module is a stub item, and sends view-model
 * commands to a toast plugin. The view model is created through Koin on first access and is then
 * added as an observer of the fragment lifecycle. Once the view is restored, commands from the
 * view model's commandEvent are handled, and a ShowToast command binds its data to the plugin that
 * is also returned by extraPlugins. Closing the sheet tells the view model first and then closes
 * it.
 */
package ru.belnolor.wallet.ui.promised_payment

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.wallet.presentation.promised_payment.PromisedPaymentViewCommand
import ru.belnolor.wallet.presentation.promised_payment.PromisedPaymentViewModel

internal class PromisedPaymentFragment : DeliSheetFragment() {

    // Resolved through Koin and bound to the fragment's lifecycle
    override val viewModel: PromisedPaymentViewModel by lazy {
        val model = viewModel<PromisedPaymentViewModel>().value
        // This runs only once, because the lazy block caches the model, and the observer is added
        // to the fragment's lifecycle rather than the view's.
        lifecycle.addObserver(model)
        model
    }
    /**
     * The plugin is created on first use by extraPlugins or a ShowToast command and is then
     * reused, and its builder lambda calls requireActivity(), which throws if the fragment is not
     * attached when that lambda runs.
     */
    private val toastPlugin by lazy { createToastPlugin() }

    /**
     * The getter builds a new list and a new delegate each time it is read.
     */
    override val moduleList: List<AdapterDelegate> get() = listOf(PromisedPaymentStubViewDelegate())

    override val extraPlugins get() = listOf(toastPlugin)

    override val bottomItems get() = emptyList<Nothing>()

    override fun onViewRestored() {
        super.onViewRestored()
        // The subscription is tied to viewLifecycleOwner, so it follows the current view and not
        // the fragment instance.
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner) { command ->
            handleViewCommand(command)
        }
    }

    override fun dismissSheet() {
        // The view model is notified before super closes the sheet.
        viewModel.onBackPressed()
        super.dismissSheet()
    }

    private fun handleViewCommand(command: PromisedPaymentViewCommand) {
        when (command) {
            is PromisedPaymentViewCommand.ShowToast -> toastPlugin.bind(command.data, null)
        }
    }

    private fun createToastPlugin() = ToastNotificationScreenPlugin { createToastBuilder() }

    private fun createToastBuilder() = ToastNotification.Builder(requireActivity())


    companion object {
        fun createFragment(): Fragment = PromisedPaymentFragment()
    }

}
