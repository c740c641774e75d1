package ru.belnolor.deli_notifications.ui

import ru.belnolor.deli_notifications.data.mapper.NotificationMapper
import ru.belnolor.deli_notifications.domain.entity.NotificationMode
import ru.belnolor.deli_notifications.domain.entity.RemoteMessage
import ru.belnolor.deli_notifications.presentation.NotificationShower

/**
 * Shows a received push as a system notification, each push under its own id. A push that
 * carries nothing to show is skipped. Blocks while the image loads, so call it off the main thread.
 */
class PushNotification(
    private val mapper: NotificationMapper,
    private val shower: NotificationShower,
) {
    fun show(remoteMessage: RemoteMessage) {
        mapper.toNotificationData(remoteMessage)?.let { shower.show(it, NotificationMode.Multiple) }
    }
}
