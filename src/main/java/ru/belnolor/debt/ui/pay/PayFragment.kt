/*
 * Hosts the payment screen. It reads PayFullParams from the fragment arguments and builds a
 * Koin-provided PayViewModel with them. The ViewModel is registered as a lifecycle observer of the
 * fragment. Its ShowError commands are sent to the error plugin. The system back press is handed
 * to the ViewModel.
 */
package ru.belnolor.debt.ui.pay

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.debt.R
import ru.belnolor.debt.navigation.params.PayFullParams
import ru.belnolor.debt.presentation.pay.PayViewCommand
import ru.belnolor.debt.presentation.pay.PayViewModel
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.plugins.ScreenPlugin

class PayFragment : BaseFragment(R.layout.fragment_pay) {
    private val errorPlugin: ErrorScreenPlugin by lazy { createErrorPlugin() }
    private val dialogPlugin: DialogScreenPlugin by lazy { createDialogPlugin() }
    private val fullParams: PayFullParams by lazy { requireParams() }
    /**
     * The lazy chain means the first access to viewModel reads the arguments. So arguments must
     * already be set, as newInstance does.
     */
    private val viewModel: PayViewModel by lazy { createViewModel(fullParams) }

    /**
     * A new list is built on each read, but it always holds the same two lazily created plugin
     * instances.
     */
    override val screenPlugins: List<ScreenPlugin> get() = listOf(errorPlugin, dialogPlugin)

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.commands.collectWithLifecycle(this) { command ->
            when (command) {
                is PayViewCommand.ShowError -> errorPlugin.showError(
                    command.uiError,
                    command.onActionClick,
                    dismissAction = command.onDismissAction
                )
            }
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Init is triggered here, apart from command collection, which is set up again on every
        // onViewRestored.
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        // Registered against the view lifecycle, so the handler goes away together with the view.
        activity?.handleBackPress(viewLifecycleOwner) { onBackPressed() }
    }

    /**
     * Always returns true, consuming the press. Whether the screen actually closes is left to
     * exitIfIdle.
     */
    private fun onBackPressed(): Boolean {
        viewModel.exitIfIdle()
        return true
    }

    private fun createViewModel(fullParams: PayFullParams) = getViewModel<PayViewModel> {
        parametersOf(fullParams)
    }.also { viewModel -> lifecycle.addObserver(viewModel) }

    private fun createErrorPlugin() = ErrorScreenPlugin(
        contextProvider = { this.context }
    )

    private fun createDialogPlugin() = DialogScreenPlugin(
        contextProvider = { this.context },
        style = DialogStyle.Sheet,
        cancelable = false
    )

    /**
     * The !! throws if the fragment was created without params, for example when newInstance was
     * bypassed.
     */
    private fun requireParams(): PayFullParams = getParamsFromFragment<PayFullParams>()!!

    companion object {

        fun newInstance(
            params: PayFullParams
        ): Fragment = PayFragment().apply {
            arguments = params.paramsToBundle()
        }
    }
}
