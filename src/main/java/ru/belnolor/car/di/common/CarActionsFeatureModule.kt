/*
 * Builds a Koin module with a factory for the car actions view model, which resolves its
 * collaborators from Koin and constructs its dialogs mapper inline.
 */
package ru.belnolor.car.di.common

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.belnolor.car.navigation.rent.CarRentPath
import ru.belnolor.car.presentation.common.actions.CarActionsViewModel
import ru.belnolor.car.presentation.common.mapper.CarActionsDialogsMapper

object CarActionsFeatureModule {

    fun createModule(): Module = module { registerActionsViewModel() }

    private fun Module.registerActionsViewModel() {
        // Each resolution creates a fresh view model, and nothing is cached between requests.
        factory { createActionsViewModel() }
    }

    private fun Scope.createActionsViewModel(): CarActionsViewModel {
        // The coordinator is fetched with the CarRentPath qualifier, so one must be registered
        // under that qualifier in the same Koin container or this call fails. Each view model gets
        // its own dialogs mapper instead of a shared one.
        return CarActionsViewModel(
            coroutineRunner = get(),
            vibratorService = get(),
            carActionsRepo = get(),
            rentPublisher = get(),
            rentObserver = get(),
            dialogsMapper = CarActionsDialogsMapper(
                resourceManager = get(),
                toolbarUiDataMapper = get(),
                hintUiDataMapper = get()
            ),
            carRefuelPublisher = get(),
            reviewDataObserver = get(),
            refuelBonusInteractor = get(),
            isShouldShowRefuelWillCheckInteractor = get(),
            commonAnalyticsSender = get(),
            analytics = get(),
            refuelEvents = get(),
            freeCarsModePublisher = get(),
            coordinator = get(TypeQualifier(CarRentPath::class)),
            dispatchersProvider = get(),
            errorUiMapper = get(),
            commonActionProcessor = get(),
            deeplinkRouter = get(),
        )
    }

}
