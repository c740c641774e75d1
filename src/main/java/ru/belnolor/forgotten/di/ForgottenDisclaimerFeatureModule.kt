/*
 * Builds the Koin module for the already-sent sheet: a mapper factory and a view model given the
 * start params.
 */
package ru.belnolor.forgotten.di

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.forgotten.navigation.ForgottenPath
import ru.belnolor.forgotten.navigation.ForgottenStartParams
import ru.belnolor.forgotten.presentation.ForgottenDisclaimerViewModel
import ru.belnolor.forgotten.presentation.mapper.ForgottenDisclaimerUiDataMapper

/** The sheet shown when a report for the rent was already sent. */
object ForgottenDisclaimerFeatureModule {

    fun createModule(startParams: ForgottenStartParams) = module {
        factory { ForgottenDisclaimerUiDataMapper(get()) }
        // Shares the flow's coordinator through the root qualifier, cast unchecked, so the root
        // module has to be loaded when this view model is resolved.
        viewModel {
            @Suppress("UNCHECKED_CAST")
            ForgottenDisclaimerViewModel(
                coroutineRunner = get(),
                startParams = startParams,
                uiDataMapper = get(),
                coordinator = get<Coordinator<*>>(ForgottenRootFeatureModule.qualifier) as Coordinator<ForgottenPath>,
                actionProcessor = get(),
            )
        }
    }
}
