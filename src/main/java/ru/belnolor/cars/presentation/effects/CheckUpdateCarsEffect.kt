/*
 * Reacts to a request to refresh cars on the map by either restarting the cars update cycle or
 * shutting down highlight updates. CarsMapUpdateAllowingObserver says whether updates may run. The
 * current data source from MapMediator decides whether running updates are stopped before the
 * start intent is sent.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.domain.entity.CarsData
import ru.belnolor.cars.domain.interactor.CarsHighlightUpdateTriggerPublisher
import ru.belnolor.cars.domain.interactor.CarsMapUpdateAllowingObserver
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider

class CheckUpdateCarsEffect(
    private val mapMediator: MapMediator,
    private val carsMapUpdateAllowingObserver: CarsMapUpdateAllowingObserver,
    private val carsHighlightUpdateTriggerPublisher: CarsHighlightUpdateTriggerPublisher,
) : MapEffect<MapIntent.CheckUpdateCars> {

    override fun apply(
        intent: MapIntent.CheckUpdateCars,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        if (carsMapUpdateAllowingObserver.isAllowed()) {
            // For example, with updates allowed and source SERVER, intentsOut is called twice:
            // first with the three stop intents, then with StartUpdateCars. With any other source,
            // only the start list is sent.
            if (mapMediator.getCarsData().source == CarsData.Source.SERVER) {
                intentsOut(
                    listOf(
                        MapIntent.StopUpdateCarsMarkersData,
                        MapIntent.StopUpdateCars,
                        MapIntent.StopUpdateCarsHighlight
                    )
                )
            }

            intentsOut(listOf(MapIntent.StartUpdateCars))
        } else {
            // When updates are not allowed, the highlight intent and the trigger publisher are
            // both stopped, but no StopUpdateCars intent is emitted here.
            intentsOut(listOf(MapIntent.StopUpdateCarsHighlight))
            carsHighlightUpdateTriggerPublisher.stop()
        }
    }
}
