/*
 * Handles the challenge shake view intent by navigating the coordinator to the shaker path,
 * passing along the intent's parameters. It reads no payload and emits no commands or intents, so
 * every callback it receives goes unused.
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
import ru.belnolor.util.domain.DispatchersProvider

/**
 * The coordinator is the only dependency. Navigation happens directly inside apply without using
 * the coroutine scope or the dispatchers.
 */
class ChallengeShakeEffect(private val coordinator: Coordinator<CarsPath>) :
    MapEffect<MapIntent.View.ChallengeShake> {

    override fun apply(
        intent: MapIntent.View.ChallengeShake,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        coordinator.navigate(CarsPath.Shaker(params = intent.params))
    }
}
