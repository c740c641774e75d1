package ru.belnolor.notification.ui

import ru.belnolor.deli_notifications.domain.entity.Notification
import ru.belnolor.deli_notifications.domain.entity.RemoteMessage
import ru.belnolor.deli_notifications.ui.PushNotification
import ru.belnolor.deli_notifications.ui.PushServiceDelegate
import ru.belnolor.notification.domain.interactor.NotificationsPublisher
import ru.belnolor.notification.domain.interactor.PushTokenSyncPublisher

/**
 * A received push is published to the app's features and shown to the user; a new token is sent
 * on at once.
 */
class PushServiceDelegateImpl(
    private val pushTokenSyncPublisher: PushTokenSyncPublisher,
    private val pushNotification: PushNotification,
    private val notificationsPublisher: NotificationsPublisher,
) : PushServiceDelegate {

    override fun handleMessage(remoteMessage: RemoteMessage) {
        notificationsPublisher.publish(Notification(remoteMessage.data))
        pushNotification.show(remoteMessage)
    }

    override fun registerToken(token: String) {
        pushTokenSyncPublisher.publishToken(token)
    }
}
