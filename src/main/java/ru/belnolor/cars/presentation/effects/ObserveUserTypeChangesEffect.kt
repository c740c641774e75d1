/*
 * Watches the profile and calls refresh on the cars publisher when the isB2b value of the user
 * data changes after its first value. It writes no payloads, commands or intents. Its job isn't
 * stored under a key, so it runs until the scope passed to apply is cancelled.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.interactor.CarsPublisher
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.coroutine.ignoreFlowErrors

/** Reloads the cars, without caches, when the user switches between a personal and a business account. */
@Deprecated("No using user type in project")
class ObserveUserTypeChangesEffect(
    private val profileInteractor: GetProfileInteractor,
    private val carsPublisher: CarsPublisher,
) : MapEffect<MapIntent.ObserveUserTypeChanges> {

    override fun apply(
        intent: MapIntent.ObserveUserTypeChanges,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Each profile emission re-reads getUserData, so the value can be true, false or null, and
        // drop(1) skips the value at subscription. Example: false, false, true, null gives two
        // refreshes.
        profileInteractor.getProfileFlow()
            .map { profileInteractor.getUserData()?.isB2b }
            .distinctUntilChanged()
            .drop(1)
            .onEach { carsPublisher.refresh(false) }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
    }
}
