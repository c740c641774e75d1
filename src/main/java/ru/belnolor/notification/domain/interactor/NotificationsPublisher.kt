/*
 * Entry point for passing a notification into the in-app stream.
 */
package ru.belnolor.notification.domain.interactor

import ru.belnolor.deli_notifications.domain.entity.Notification

interface NotificationsPublisher {
    fun publish(notification: Notification)
}
