/*
 * Handles a long press on the map by asking the debug interactor to relocate the current rent's
 * car to the pressed coordinates. The rent is read synchronously when the intent arrives, and the
 * relocation is launched in the given scope through runCoroutine, so apply returns before the car
 * is moved. None of the payload, command or intent outputs are used.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.data.interactor.CarsDebugInteractor
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.deli_dgis.extensions.toLatLon
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider

class LongClickMapEffect(
    private val appInfoProvider: AppInfoProvider,
    private val rentObserver: RentObserver,
    private val carsDebugInteractor: CarsDebugInteractor
) : MapEffect<MapIntent.View.HandleMapLongClick> {

    override fun apply(
        intent: MapIntent.View.HandleMapLongClick,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Debug builds only: moves the rented car to the long-pressed point
        if (!appInfoProvider.isDebug()) {
            return
        }

        // If there is no rent, the rent has no car, or the car has no id, nothing is launched and
        // the press is ignored. The id is captured before the coroutine starts, so it is fixed at
        // press time.
        rentObserver.rent?.car?.id?.let { carId ->
            coroutineScope.runCoroutine {
                val latLon = intent.coordinates.toLatLon()
                // The interactor receives the raw value inside the car id wrapper rather than the
                // wrapper itself.
                carsDebugInteractor.setCarLocation(carId.value, latLon)
            }
        }
    }
}
