/*
 * Shows the forgotten disclaimer as a DeliSheetFragment. Its start parameters travel through the
 * fragment arguments: newInstance stores them, and bottomItems reads them back to create the
 * disclaimer's Koin module. The view model is resolved lazily and registered as a lifecycle
 * observer on first use.
 */
package ru.belnolor.forgotten.ui

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.forgotten.di.ForgottenDisclaimerFeatureModule
import ru.belnolor.forgotten.navigation.ForgottenStartParams
import ru.belnolor.forgotten.presentation.ForgottenDisclaimerViewModel
import ru.belnolor.util.android.extensions.getParams

@OptIn(KoinInternalApi::class)
internal class ForgottenDisclaimerFragment : DeliSheetFragment() {

    // Resolves the view model from Koin and registers it as a lifecycle observer of the fragment.
    override val viewModel: ForgottenDisclaimerViewModel by lazy {
        // Calling .value at once makes this inner lazy an immediate call. The single resolution
        // comes from the outer lazy delegate.
        val model = lazy(LazyThreadSafetyMode.NONE) {
            resolveViewModel(
                ForgottenDisclaimerViewModel::class,
                viewModelStore,
                extras = defaultViewModelCreationExtras,
                qualifier = null,
                scope = getKoinScope(),
                parameters = null,
            )
        }.value
        lifecycle.addObserver(model)
        model
    }

    override val bottomItems: List<Module>
        get() {
            // The module is rebuilt on every access, and getParams must find the
            // ForgottenStartParams that newInstance put into the arguments.
            return listOf(ForgottenDisclaimerFeatureModule.createModule(getParams()))
        }

    companion object {
        /**
         * The return type is the plain Fragment type, so callers do not see the concrete class.
         */
        fun newInstance(params: ForgottenStartParams): Fragment = ForgottenDisclaimerFragment().apply {
            arguments = params.paramsToBundle()
        }
    }
}
