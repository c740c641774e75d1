/*
 * Declares how the agreement view model is built. The caller's start parameters are combined with
 * services resolved from Koin.
 */
package ru.belnolor.agreement.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.qualifier
import ru.belnolor.agreement.navigation.AgreementPath
import ru.belnolor.agreement.navigation.AgreementStartParams
import ru.belnolor.agreement.presentation.AgreementViewModel

internal object PresentationDependencies {

    /**
     * A factory gives a new view model on each lookup. The destructured lambda needs an
     * `AgreementStartParams` passed as the first `parametersOf` value; without it, resolution
     * fails. The coordinator qualifier must match the one registered in `NavigationDependencies`.
     */
    fun declareViewModel(module: Module): KoinDefinition<AgreementViewModel> =
        module.factory { (startParams: AgreementStartParams) ->
            AgreementViewModel(
                savedStateHandle = get(),
                params = startParams,
                agreementInteractor = get(),
                profileInteractor = get(),
                resourceManager = get(),
                coordinator = get(qualifier<AgreementPath>()),
                analytics = get(),
                agreementEvents = get(),
                errorMapper = get(),
                coroutineRunner = get(),
                dispatchersProvider = get()
            )
        }
}
