/*
 * Stops watching unread messages by having the shared JobsHolder cancel the job registered under
 * the unread-messages key.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider

class StopObserveUnreadMessagesEffect(
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StopObserveUnreadMessages> {

    /**
     * Nothing is read from the intent or the payloads, and nothing is sent out. The effect's whole
     * result is the cancel call, whose key must match the one the observing job was stored with.
     */
    override fun apply(
        intent: MapIntent.StopObserveUnreadMessages,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) = jobsHolder.cancelJob("unread_messages")
}
