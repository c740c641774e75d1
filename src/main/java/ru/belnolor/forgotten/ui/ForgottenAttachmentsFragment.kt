/*
 * Shows the forgotten-attachments screen as a DeliSheetFragment that is driven by its start
 * parameters. newInstance writes the parameters into the fragment arguments, and bottomItems reads
 * them back through getParams to build the feature's Koin module. The view model is resolved on
 * first access.
 */
package ru.belnolor.forgotten.ui

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.forgotten.di.ForgottenAttachmentsFeatureModule
import ru.belnolor.forgotten.navigation.params.ForgottenAttachmentsStartParams
import ru.belnolor.forgotten.presentation.ForgottenAttachmentsViewModel
import ru.belnolor.util.android.extensions.getParams

@OptIn(KoinInternalApi::class)
internal class ForgottenAttachmentsFragment : DeliSheetFragment() {

    // Resolves the view model from Koin and registers it as a lifecycle observer of the fragment.
    override val viewModel: ForgottenAttachmentsViewModel by lazy {
        // The inner NONE-mode lazy is read through .value straight away, so it defers nothing. The
        // outer lazy decides when resolution happens and ensures the observer is added only once.
        val model = lazy(LazyThreadSafetyMode.NONE) {
            resolveViewModel(
                ForgottenAttachmentsViewModel::class,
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
            // This getter has no backing field, so each read builds a new module from the
            // arguments bundle that newInstance wrote.
            return listOf(ForgottenAttachmentsFeatureModule.createModule(getParams()))
        }

    companion object {
        fun newInstance(params: ForgottenAttachmentsStartParams) =
            ForgottenAttachmentsFragment().apply {
                // Keeping the parameters in the arguments bundle lets getParams find them again
                // after the framework re-creates the fragment.
                arguments = params.paramsToBundle()
            }
    }
}
