/*
 * Listens for region changes and asks the map to refresh its in-app stories by emitting
 * UpdateInAppStories through intentsOut, but only while there is no current rent. The collection
 * runs in the supplied scope for as long as that scope is active.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.settings.domain.interactor.profile.ChangeRegionObserver
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

class ObserveRegionChangesEffect(
    private val changeRegionObserver: ChangeRegionObserver,
    private val rentObserver: RentObserver
) : MapEffect<MapIntent.ObserveRegionChanges> {


    override fun apply(
        intent: MapIntent.ObserveRegionChanges,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        changeRegionObserver
            .regionChanges
            .onEach {
                // rentObserver.rent is read at every emission rather than once. A rent that starts
                // or ends later therefore changes whether the next region change triggers the
                // refresh. While a rent is active, the change is dropped, not queued for later.
                if (rentObserver.rent == null) {
                    intentsOut(listOf(MapIntent.UpdateInAppStories))
                }
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
    }

}
