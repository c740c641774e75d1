/*
 * Shows the payment methods list as a sheet. It renders stub rows through one delegate and shows
 * errors in a sheet-style ErrorScreenPlugin. newInstance packs the start params into the
 * arguments, and the Koin-resolved view model reads them back. Once the view is restored, the
 * fragment observes view model commands and turns ShowError into a plugin call.
 */
package ru.belnolor.bank_cards.ui.payment_methods.list

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.bank_cards.di.payment_methods.PaymentMethodsFeatureModule
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.bank_cards.presentation.payment_methods.list.PaymentMethodsViewCommand
import ru.belnolor.bank_cards.presentation.payment_methods.list.PaymentMethodsViewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.recycler.AdapterDelegate

internal class PaymentMethodsFragment : DeliSheetFragment() {

    companion object {
        fun newInstance(
                params: PaymentMethodsStartParams
        ): Fragment {
            return PaymentMethodsFragment().apply {
                arguments = params.toBundle()
            }
        }
    }

    // Resolved through Koin with the start params and observed by the fragment lifecycle
    override val viewModel: PaymentMethodsViewModel by lazy {
        // The inner NONE-mode lazy is read at once through value, and the outer by lazy caches the
        // model, so resolution happens once.
        val model = lazy(LazyThreadSafetyMode.NONE) {
            resolveViewModel(
                PaymentMethodsViewModel::class,
                viewModelStore,
                extras = defaultViewModelCreationExtras,
                qualifier = null,
                scope = getKoinScope(),
                parameters = { parametersOf(getParams<PaymentMethodsStartParams>()) }
            )
        }.value
        // This runs only on the first read of viewModel, so the model is added as an observer
        // exactly once.
        lifecycle.addObserver(model)
        model
    }

    override val moduleList: List<AdapterDelegate> get() {
        // With one delegate, only PaymentMethodsStubUiData items match here.
        return listOf(PaymentMethodsStubViewDelegate())
    }

    override val bottomItems: List<Module> get() {
        return listOf(PaymentMethodsFeatureModule.module)
    }

    /**
     * Created lazily and then reused, so the instance given through extraPlugins is the same one
     * that onViewRestored calls showError on.
     */
    private val errorScreenPlugin by lazy {
        ErrorScreenPlugin(
            style = DialogStyle.Sheet,
            contextProvider = { context }
        )
    }
    override val extraPlugins: List<ScreenPlugin> get() {
        return listOf(errorScreenPlugin)
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // The observer is tied to viewLifecycleOwner. ShowError passes primaryButtonClick as the
        // button action and secondaryButtonClick as dismissAction.
        viewModel.commands.observeNotNull(viewLifecycleOwner) { command ->
            when (command) {
                is PaymentMethodsViewCommand.ShowError -> errorScreenPlugin.showError(
                    command.message,
                    command.primaryButtonClick,
                    dismissAction = command.secondaryButtonClick
                )
            }
        }
    }
}
