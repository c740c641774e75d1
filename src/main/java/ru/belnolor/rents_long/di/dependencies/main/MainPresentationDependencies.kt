/*
 * Registers the long-rent main screen's presentation objects in a Koin module. The two mappers are
 * shared singletons, the UI handler is created anew on each lookup, and the view model is built
 * from an interactor and that handler. Koin resolves these lazily, so the order of registration
 * here does not matter.
 */
package ru.belnolor.rents_long.di.dependencies.main

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import ru.belnolor.rents_long.presentation.common.CarConfigurationMapper
import ru.belnolor.rents_long.presentation.main.RentsLongMainUiHandler
import ru.belnolor.rents_long.presentation.main.RentsLongMainViewModel
import ru.belnolor.rents_long.presentation.main.mapper.RentsLongMainMapper
import ru.belnolor.rents_long_api.domain.interactor.RentsLongInteractor

internal object MainPresentationDependencies {

    fun Module.inject(): KoinDefinition<RentsLongMainViewModel> {
        singleOf(::CarConfigurationMapper)
        singleOf(::RentsLongMainMapper)
        factoryOf(::RentsLongMainUiHandler)
        // The explicit lambda passes only these two arguments. RentsLongInteractor is not
        // registered here, so another loaded module must provide it, or Koin throws when the view
        // model is created.
        return viewModel {
            RentsLongMainViewModel(get<RentsLongInteractor>(), get<RentsLongMainUiHandler>())
        }
    }

}
