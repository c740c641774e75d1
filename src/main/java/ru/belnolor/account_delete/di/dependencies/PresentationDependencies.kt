/*
 * Registers the account-deletion view model in a Koin module. It wires the view model to shared
 * services, to the path-qualified coordinator and to a UI data mapper built on the spot.
 */
package ru.belnolor.account_delete.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import ru.belnolor.account_delete.navigation.DeleteAccountPath
import ru.belnolor.account_delete.presentation.DeleteAccountViewModel
import ru.belnolor.account_delete.presentation.mapper.DeleteAccountUiDataMapper

internal object PresentationDependencies {

    /**
     * Every argument except the mapper comes from the scope. For the coordinator, Koin's
     * named<DeleteAccountPath>() yields the same type qualifier that NavigationDependencies
     * registers it under.
     */
    private fun createViewModel(scope: Scope, holder: ParametersHolder) = DeleteAccountViewModel(
        coroutineRunner = scope.get(),
        dispatchersProvider = scope.get(),
        coordinator = scope.get(named<DeleteAccountPath>()),
        deleteProfileInteractor = scope.get(),
        errorMapper = scope.get(),
        deleteAccountUiDataMapper = DeleteAccountUiDataMapper(
            resourceManager = scope.get()
        ),
        commonActionProcessor = scope.get(),
        storiesInteractor = scope.get()
    )

    /**
     * As a factory, each resolution builds a new view model and a new mapper.
     */
    fun defineViewModel(module: Module): KoinDefinition<DeleteAccountViewModel> =
        module.factory { createViewModel(this, it) }

}
