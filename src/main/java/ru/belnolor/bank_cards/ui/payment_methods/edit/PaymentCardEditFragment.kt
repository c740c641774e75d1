/*
 * Shows the payment card edit screen as a sheet. newInstance packs the start params into the
 * arguments. The view model is resolved from Koin on first access, with those params read back as
 * its parameters. bottomItems exposes the feature's Koin module to the base sheet fragment.
 */
package ru.belnolor.bank_cards.ui.payment_methods.edit

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.bank_cards.di.payment_methods.PaymentCardEditFeatureModule
import ru.belnolor.bank_cards.navigation.params.PaymentCardEditStartParams
import ru.belnolor.bank_cards.presentation.payment_methods.edit.PaymentCardEditViewModel
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.util.android.extensions.getParams

class PaymentCardEditFragment : DeliSheetFragment() {

    companion object {
        fun newInstance(
            params: PaymentCardEditStartParams
        ): Fragment {
            return PaymentCardEditFragment().apply {
                arguments = params.toBundle()
            }
        }
    }

    // Resolved through Koin with the start params and observed by the fragment lifecycle
    override val viewModel: PaymentCardEditViewModel by lazy {
        // The inner NONE-mode lazy is read at once through value, so it wraps a single synchronous
        // resolution, and the outer by lazy caches the result.
        val model = lazy(LazyThreadSafetyMode.NONE) {
            resolveViewModel(
                PaymentCardEditViewModel::class,
                viewModelStore,
                extras = defaultViewModelCreationExtras,
                qualifier = null,
                scope = getKoinScope(),
                parameters = { parametersOf(getParams<PaymentCardEditStartParams>()) }
            )
        }.value
        // This runs only on the first read of viewModel, so the model is added as a lifecycle
        // observer exactly once.
        lifecycle.addObserver(model)
        model
    }

    override val bottomItems: List<Module> get() {
        return listOf(PaymentCardEditFeatureModule.module)
    }
}
