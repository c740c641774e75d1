/*
 * Listens for incoming notifications and turns radar events into RadarResult publications, then
 * triggers a radar status check. init starts one collection under the "notifications" tag. Each
 * notification goes through handleNotification, which reads the event type from its data map. Each
 * of the three radar events also launches checkStatus on the default dispatcher under the
 * "radar_check" tag.
 */
package ru.belnolor.app.providers

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.deli_notifications.domain.entity.Notification
import ru.belnolor.notification.domain.interactor.NotificationsObserver
import ru.belnolor.radar.domain.entity.RadarResult
import ru.belnolor.radar.domain.interactor.RadarResultPublisher
import ru.belnolor.radar.domain.interactor.RadarStatusChecker
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider

class NotificationsHandler(
    private val notificationsObserver: NotificationsObserver,
    private val radarStatusChecker: RadarStatusChecker,
    private val radarResultPublisher: RadarResultPublisher,
    private val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
) {

    fun init() {
        // Every call to init launches another collection, so a notification would be handled once
        // per call.
        coroutineRunner.runCoroutine(
            body = {
                notificationsObserver.getNotifications()
                    .onEach { handleNotification(it) }
                    .launchIn(this)
            },
            tag = GLOBAL_SCOPE_ID,
        )
    }

    private fun handleNotification(notification: Notification) {
        // A missing or non-String eventType becomes null, matches no branch and triggers no radar
        // check.
        val eventType = notification.data[EVENT_TYPE_KEY] as? String
        when (eventType) {
            EVENT_FOUNDED -> {
                val carId = notification.data[CAR_ID_KEY] as? String
                // A "carFound" event without a String carId publishes nothing, yet still reaches
                // checkRadar below.
                if (carId != null) {
                    radarResultPublisher.publish(RadarResult.Founded(carId))
                }
            }
            EVENT_NOT_FOUNDED -> radarResultPublisher.publish(RadarResult.NotFounded)
            EVENT_BOOKED -> radarResultPublisher.publish(RadarResult.Booked)
        }

        // Runs after publishing, so the check is started only for the three known event types and
        // never for other notifications.
        if (eventType in arrayOf(EVENT_BOOKED, EVENT_FOUNDED, EVENT_NOT_FOUNDED)) {
            checkRadar()
        }
    }

    private fun checkRadar() {
        coroutineRunner.runCoroutine(
            body = {
                withContext(dispatchersProvider.defaultDispatcher) {
                    radarStatusChecker.checkStatus()
                }
            },
            tag = RADAR_GLOBAL_SCOPE,
        )
    }

    companion object {
        private const val EVENT_TYPE_KEY = "eventType"
        private const val CAR_ID_KEY = "carId"

        private const val EVENT_BOOKED = "carBooked"
        private const val EVENT_FOUNDED = "carFound"
        private const val EVENT_NOT_FOUNDED = "carNotFound"

        private const val GLOBAL_SCOPE_ID = "notifications"
        private const val RADAR_GLOBAL_SCOPE = "radar_check"
    }
}
