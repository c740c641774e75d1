/*
 * Registers a factory for the booking view model that resolves most collaborators from Koin and
 * builds its dialogs and content mappers inline.
 */
package ru.belnolor.car.di.book.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.car.navigation.book.CarBookPath
import ru.belnolor.car.presentation.book.CarBookViewModel
import ru.belnolor.car.presentation.book.mapper.CarBookContentUiDataMapper
import ru.belnolor.car.presentation.book.mapper.CarBookDialogsMapper

object PresentationDependencies {

    internal fun registerViewModel(module: Module): KoinDefinition<CarBookViewModel> {
        // A factory, not a single, so each request yields a new view model with its own mapper
        // instances.
        return module.factory { createViewModel() }
    }

    private fun Scope.createViewModel(): CarBookViewModel {
        // The coordinator lookup must use the TypeQualifier(CarBookPath::class) that
        // NavigationDependencies registers it under, or resolution fails when the view model is
        // requested. carHeaderUiDataMapper is resolved twice, once for the content mapper and once
        // for the view model itself, while the two inline mappers are never exposed to other
        // consumers.
        return CarBookViewModel(
            coordinator = get(TypeQualifier(CarBookPath::class)),
            resourceManager = get(),
            carBookDialogsMapper = CarBookDialogsMapper(
                resourceManager = get(),
                spannableBuilder = get(),
                buttonStyleProvider = get()
            ),
            uiDataMapper = CarBookContentUiDataMapper(
                carHeaderUiDataMapper = get(),
                carRentInfoUiDataMapper = get(),
                carRentModulesUiDataMapper = get(),
                reviewStartUiDataMapper = get(),
            ),
            carsMapActionsPublisher = get(),
            errorMapper = get(),
            permissionsChecker = get(),
            rentObserver = get(),
            carInfoShowPublisher = get(),
            carRentButtonsUiDataMapper = get(),
            carHeaderUiDataMapper = get(),
            rentEndRepo = get(),
            rentStartRepo = get(),
            analyticsSender = get(),
            carCardActionObserver = get(),
            dispatchersProvider = get(),
            commonActionProcessor = get(),
            coroutineRunner = get(),
            bookCarResultObserver = get(),
            carsPartnerRouter = get(),
            constructorBookingProlongObserver = get(),
            rentPublisher = get(),
            restrictionsStateObserver = get(),
            restrictionsActionObserver = get()
        )
    }
}
