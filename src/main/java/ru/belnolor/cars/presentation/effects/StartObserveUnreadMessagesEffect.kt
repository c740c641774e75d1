/*
 * Copies each unread count from the chat stats observer into the controls payload and leaves the
 * other fields as they are. The collecting job is kept in jobsHolder under "unread_messages".
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.fos_api.stats.ChatStatsObserver
import ru.belnolor.util.coroutine.ignoreFlowErrors

/**
 * Keeps the unread support messages count of the controls payload, which the burger badge shows.
 *.
 */
class StartObserveUnreadMessagesEffect(
    private val chatStatsObserver: ChatStatsObserver,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartObserveUnreadMessages> {

    override fun apply(
        intent: MapIntent.StartObserveUnreadMessages,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // controlsPayloadIn is read on each emission, so fields other effects wrote since the last
        // one are kept, and updateControls then posts the reduced state. Example: stats with 3
        // unread messages set unreadMessagesCount to 3 and change nothing else.
        chatStatsObserver.observe()
            .onEach { stats ->
                controlsPayloadOut(controlsPayloadIn().copy(unreadMessagesCount = stats.unreadMessages))
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
            .putJob("unread_messages", jobsHolder)
    }
}
