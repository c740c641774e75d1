/*
 * Adds a bank card through a web page. The view model emits StartPayment, and the fragment stores
 * its stop URL in BankCardAddUrlHandler and loads its start URL in the web view. The same handler
 * is set as the web view's URL interceptor and event listener, and it reports completion to
 * addCardFromUrl or failure to onPaymentError. State only toggles the progress view, and ShowError
 * goes to the error plugin.
 */
package ru.belnolor.bank_cards.ui.add

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import ru.belnolor.bank_cards.R
import ru.belnolor.bank_cards.databinding.FragmentBankCardAddBinding
import ru.belnolor.bank_cards.presentation.add.BankCardAddUrlHandler
import ru.belnolor.bank_cards.presentation.add.BankCardAddViewCommand
import ru.belnolor.bank_cards.presentation.add.BankCardAddViewModel
import ru.belnolor.bank_cards.presentation.add.BankCardAddViewState
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.utils.KeyboardInsetManager
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.util.android.extensions.setVisible

internal class BankCardAddFragment : BaseFragment(R.layout.fragment_bank_card_add) {

    private val viewBinding: FragmentBankCardAddBinding by viewBinding(FragmentBankCardAddBinding::bind)
    /**
     * The lazy block runs once, so the view model is registered as a lifecycle observer only on
     * first access.
     */
    private val viewModel: BankCardAddViewModel by lazy {
        val model = koinViewModel<BankCardAddViewModel>().value
        // ViewModel подписывается на жизненный цикл фрагмента
        lifecycle.addObserver(model)
        model
    }
    /**
     * Building the handler reads viewModel, so first use also triggers the view model's creation
     * and observer registration.
     */
    private val urlHandler by lazy { createUrlHandler() }
    private val keyboardInsetManager by lazy { createKeyboardInsetManager() }
    private val errorPlugin by lazy { createErrorPlugin() }

    override val screenPlugins: List<ErrorScreenPlugin> get() = listOf(errorPlugin)

    override fun onViewRestored() {
        super.onViewRestored()
        // Observers are bound to viewLifecycleOwner, so they end with the fragment's view.
        viewModel.stateLiveData.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        keyboardInsetManager.updateInsets()
        viewBinding.apply {
            // Both callbacks go to the same urlHandler that receives the stop URL in
            // handleCommand.
            dddWebView.setUrlInterceptor(urlHandler::handleStoredUrl)
            dddWebView.setInnerUrlEventListener(urlHandler::handleUrlEvent)
        }
    }

    private fun renderState(state: BankCardAddViewState) {
        viewBinding.progress.setVisible(state.loading)
    }

    private fun handleCommand(command: BankCardAddViewCommand) {
        when (command) {
            is BankCardAddViewCommand.StartPayment -> {
                // The stop URL is stored before the start URL is loaded, so the handler already
                // has it when navigation begins.
                urlHandler.rememberUrl(command.stopUrl)
                viewBinding.dddWebView.loadContent(DeliWebViewContent.Url(command.startUrl))
            }

            is BankCardAddViewCommand.ShowError -> errorPlugin.showError(command.uiError, command.onActionClick)
        }
    }

    /**
     * The lambda reads the fragment's context at call time, so it returns null once the fragment
     * is detached.
     */
    private fun createErrorPlugin() = ErrorScreenPlugin(
        contextProvider = { context },
    )

    /**
     * Both providers read the binding lazily, when the manager calls them.
     */
    private fun createKeyboardInsetManager() = KeyboardInsetManager(
        rootProvider = { viewBinding.root },
        navBarProvider = { viewBinding.ddNavBar.navBar }
    )

    private fun createUrlHandler() = BankCardAddUrlHandler(
        onPaymentCompleted = viewModel::addCardFromUrl,
        onPaymentError = viewModel::onPaymentError
    )

    companion object {

        fun newInstance(): Fragment = BankCardAddFragment()
    }
}
