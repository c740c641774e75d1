/*
 * Declares, for Koin, the rent stop view model, which takes no start parameters; its UI mapper is
 * created per view model and every other dependency comes from the graph.
 */
package ru.belnolor.car.di.stop

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.car.presentation.stop.RentStopViewModel
import ru.belnolor.car.presentation.stop.mapper.RentStopUiDataMapper

object RentStopFeatureModule {

    fun createModule(): Module = module {
        // The viewModel definition keeps one instance per owner across configuration changes.
        viewModel {
            RentStopViewModel(
                coroutineRunner = get(),
                rentInteractor = get(),
                uiDataMapper = RentStopUiDataMapper(get(), get(), get()),
                errorUiMapper = get(),
                actionPublisher = get(),
                commonActionProcessor = get(),
                dispatchersProvider = get(),
                restrictionsActionObserver = get(),
                restrictionsStateObserver = get(),
                rentActionObserver = get(),
            )
        }
    }
}
