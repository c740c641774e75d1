/*
 * Runs the map start sequence once per lifetime of handleInitializationCache. On the first call it
 * sends MoveToInitialLocation, and when the NewMapStartScenario feature is disabled it also sends
 * CarsMapBlocker.CheckStories in the same list. It then sets the cached flag. Each later call only
 * sends SetMapReady(true) and returns.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsControlsViewPayload
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.extensions.orFalse

class StartInitFlowEffect(
    private val handleInitializationCache: InMemoryCache<Boolean>,
) : MapEffect<MapIntent.StartInitFlow> {

    override fun apply(
        intent: MapIntent.StartInitFlow,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // A null cache value counts as false through orFalse, so an empty cache runs the full
        // start sequence.
        if (handleInitializationCache.value.orFalse()) {
            intentsOut(listOf(MapIntent.SetMapReady(true)))
            return
        }

        val moveToInitialLocation =
            { intentsOut(listOf(MapIntent.MoveToInitialLocation)) }

        // Both intents are sent in one list, with MoveToInitialLocation first and then
        // CheckStories.
        val sendInitialLocationAndStories = {
            intentsOut(
                listOf(
                    MapIntent.MoveToInitialLocation,
                    MapIntent.CarsMapBlocker.CheckStories,
                )
            )
        }

        // ifEnabled is given the location-only variant and ifDisabled the variant that also checks
        // stories.
        Feature.NewMapStartScenario
            .ifEnabled { moveToInitialLocation() }
            .ifDisabled { sendInitialLocationAndStories() }

        // The flag is set after the intents have been sent and in either feature branch. Any later
        // StartMapMediator-independent call therefore takes the SetMapReady shortcut above.
        handleInitializationCache.value = true
    }
}
