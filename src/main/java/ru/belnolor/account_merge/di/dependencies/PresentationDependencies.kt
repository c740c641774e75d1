/*
 * Registers the account-merge view model, built from Koin-provided collaborators and an inline UI
 * data mapper.
 */
package ru.belnolor.account_merge.di.dependencies

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import ru.belnolor.account_merge.navigation.MergeAccountPath
import ru.belnolor.account_merge.presentation.MergeAccountViewModel
import ru.belnolor.account_merge.presentation.mapper.MergeAccountUiDataMapper

/**
 * Объявляет зависимости для presentation слоя
 */
internal object PresentationDependencies {

    fun registerDefinitions(module: Module) = module.run {
        // factory: each request builds a new view model with its own mapper.
        factory { provideViewModel(this) }
    }

    private fun provideViewModel(scope: Scope) =
        MergeAccountViewModel(
            runner = scope.get(),
            dispatchersProvider = scope.get(),
            coordinator = scope.get(named<MergeAccountPath>()),
            mergeAccountInteractor = scope.get(),
            errorUiMapper = scope.get(),
            uiDataMapper = MergeAccountUiDataMapper(
                actionButtonUiBlockMapper = scope.get(),
            ),
            jsonReader = scope.get(),
            actionProcessor = scope.get(),
        )
}
