/*
 * Handles a tap on the search control by opening the car search screen, using the search data from
 * the current controls payload as the placeholder. Unlike the map effects, it does not check
 * allowClicks.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope

import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.search_car.navigation.SearchCarStartParams
import ru.belnolor.util.domain.DispatchersProvider

internal class ClickSearchEffect(
    private val coordinator: Coordinator<CarsPath>
) : MapEffect<MapIntent.View.HandleSearchClick> {

    override fun apply(
        intent: MapIntent.View.HandleSearchClick,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        val searchData = controlsPayloadIn().controlsData.searchData
        // When the controls payload has no search data, the tap is ignored and no navigation
        // occurs.
        if (searchData != null) {
            // The title of the search data becomes the placeholder of the search screen, and
            // minInputLength is passed as null.
            coordinator.navigate(
                CarsPath.SearchCar(
                    SearchCarStartParams(
                        placeholder = searchData.title,
                        minInputLength = null
                    )
                )
            )
        }
    }
}
