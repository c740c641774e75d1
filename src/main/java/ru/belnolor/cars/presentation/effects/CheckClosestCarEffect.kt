/*
 * Turns a held nearest-car deeplink into a SelectClosestCar intent for the start-app blocker flow,
 * then clears the holder; payloads and view commands are left untouched.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.interactor.DeeplinkHolder
import ru.belnolor.util.domain.DispatchersProvider

internal class CheckClosestCarEffect(
    private val nearestCarDeeplinkHolder: DeeplinkHolder<DeliDeeplink.NearestCar>
) : MapEffect<MapIntent.StartAppBlockerStep.CheckClosestCar> {
    override fun apply(
        intent: MapIntent.StartAppBlockerStep.CheckClosestCar,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // With nothing held this yields SelectClosestCar(null, false); with a NearestCar it yields
        // that car's modelId and true.
        val car = nearestCarDeeplinkHolder.get() as DeliDeeplink.NearestCar?
        val selectClosestCarIntent = MapIntent.SelectClosestCar(car?.modelId, car != null)
        intentsOut(listOf(selectClosestCarIntent))
        // The holder is cleared only after the intent has been emitted, so the value read above is
        // the one passed on.
        nearestCarDeeplinkHolder.clear()
    }
}
