/*
 * In-process bus for pushes. publish hands a notification to a shared flow that getNotifications
 * exposes, and collectors see only the notifications emitted while they are collecting.
 */
package ru.belnolor.notification.data.interactor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.deli_notifications.domain.entity.Notification
import ru.belnolor.notification.domain.interactor.NotificationsObserver
import ru.belnolor.notification.domain.interactor.NotificationsPublisher

internal class NotificationsInteractor : NotificationsPublisher, NotificationsObserver {

    /**
     * No replay and 16 extra slots. When collectors fall behind, the oldest pending item is
     * dropped, so tryEmit succeeds and publish never suspends.
     */
    private val notifications = MutableSharedFlow<Notification>(
        extraBufferCapacity = BUFFER,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override fun publish(notification: Notification) {
        notifications.tryEmit(notification)
    }

    override fun getNotifications(): Flow<Notification> = notifications

    private companion object {
        const val BUFFER = 16
    }
}
