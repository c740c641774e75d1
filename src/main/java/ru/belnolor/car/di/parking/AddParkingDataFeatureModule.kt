/*
 * Declares, for Koin, how the add-parking view model is built. The start params come from the
 * caller at resolution time. The three mappers and the payload manager are created fresh for each
 * view model, and every other dependency is resolved from the graph.
 */
package ru.belnolor.car.di.parking

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.car.data.mapper.add_parking.ParkingDtoMapper
import ru.belnolor.car.navigation.add_parking.AddParkingStartParams
import ru.belnolor.car.presentation.parking.AddParkingDataViewModel
import ru.belnolor.car.presentation.parking.mapper.AddParkingDataMapper
import ru.belnolor.car.presentation.parking.mapper.AddParkingDataUiDataMapper
import ru.belnolor.design_system.components.text_input.helper.TextInputUiDataMapper
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager

object AddParkingDataFeatureModule {

    fun createModule(): Module = module {
        // The lambda destructures the first parameter as AddParkingStartParams, so the caller must
        // pass one through parametersOf or resolution fails.
        viewModel { (params: AddParkingStartParams) ->
            AddParkingDataViewModel(
                coroutineRunner = get(),
                uiDataMapper = AddParkingDataUiDataMapper(get(), get(), TextInputUiDataMapper()),
                textInputPayloadManager = TextInputPayloadManager(get()),
                rentInteractor = get(),
                rentStopActionPublisher = get(),
                resourceManager = get(),
                rentStopFlowDataPublisher = get(),
                commonActionProcessor = get(),
                parkingDataMapper = AddParkingDataMapper(get(), ParkingDtoMapper(get())),
                initParams = params,
            )
        }
    }
}
